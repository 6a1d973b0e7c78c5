/*
 * Shows the live chat tab: a chat layout fills the inflated FrameLayout, and an announcement
 * banner sits on the same root. onViewCreated builds the chat view first and then the banner. The
 * banner starts with the announcement DLLiveManager holds and then follows updates from a listener
 * registered on the DLLiveCoreHandler singleton. URL taps in the banner go to the
 * IAnnouncementCallBack, and onDestroy releases the banner helper.
 */
package com.obdera.dlliveuikit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.obdera.dllivesdk.DLLiveManager;
import com.obdera.dlliveuikit.DLLiveCoreHandler;
import com.obdera.dlliveuikit.listener.DLLiveStreamAnnounceListener;
import com.obdera.dlliveuikit.live.chat.DLLiveChatHandler;
import com.obdera.dlliveuikit.live.chat.view.DLLiveChatLayout;
import com.obdera.dlliveuikit.pop.announce.AnnounceClickListener;
import com.obdera.dlliveuikit.pop.announce.utils.DLLiveAnnouncementUtil;
import com.obdera.live.ui.R;

public class DLLiveChatFragment extends Fragment {

    private View contentView;

    private DLLiveChatLayout liveChatLayout;

    private DLLiveChatHandler chatHandler;

    public static DLLiveChatFragment newInstance() {
        return new DLLiveChatFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_live_chat, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initAnnounceView();
    }


    /**
     * Returns without building anything when the fragment has no context, which leaves the layout
     * and handler null. The handler wraps the same layout instance that is added to root_view and
     * sized to fill it.
     */
    protected void initView(View view) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        FrameLayout rootView = (FrameLayout) view.findViewById(R.id.root_view);

        liveChatLayout = new DLLiveChatLayout(getContext());
        chatHandler = new DLLiveChatHandler(getContext(), liveChatLayout);
        rootView.addView(liveChatLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private DLLiveAnnouncementUtil showNoticeUtil;

    /**
     * Casts the inflated root itself to FrameLayout, so the top-level view of fragment_live_chat
     * must be a FrameLayout.
     */
    private void initAnnounceView() {
        FrameLayout rootView = (FrameLayout) contentView;
        showNoticeUtil = new DLLiveAnnouncementUtil(getActivity(), rootView);
        showNoticeUtil.setAnnounceClickListener(new AnnounceClickListener() {
            @Override
            public void onUrlClicked(String url) {
                // The callback is read at click time, so setCallBack may be called before or after
                // the view exists. With no callback set, the click is dropped.
                if (callBack != null) {
                    callBack.onLinkUrlClick(url);
                }
            }
        });

        String announce = DLLiveManager.getInstance().liveAnnouncement();
        // An empty or null initial announcement shows nothing until an update arrives.
        if (!TextUtils.isEmpty(announce)) {
            showNoticeUtil.initAnnounceTip(announce);
        }

        DLLiveCoreHandler.getInstance().setLiveStreamAnnounceListener(new DLLiveStreamAnnounceListener() {
            @Override
            public void onAnnounce(boolean isHide, String content) {
                if (showNoticeUtil != null) {
                    // A hide event clears the banner whatever the content. A show event with empty
                    // content is ignored and leaves the current banner as it is.
                    if (isHide) {
                        showNoticeUtil.hideAnnounceView();
                    } else {
                        if (!TextUtils.isEmpty(content)) {
                            showNoticeUtil.initAnnounceTip(content);
                        }

                    }
                }
            }
        });
    }

    public void updateAnnounceTip(String announceTip) {
        // Does nothing until onViewCreated has built the helper. It passes the text on without the
        // empty check used for pushed updates.
        if (showNoticeUtil != null) {
            showNoticeUtil.initAnnounceTip(announceTip);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Still null if the fragment is destroyed before its view was ever created.
        if (showNoticeUtil != null) {
            showNoticeUtil.onRelease();
        }
    }

    private IAnnouncementCallBack callBack;

    public void setCallBack(IAnnouncementCallBack callBack) {
        this.callBack = callBack;
    }

    public interface IAnnouncementCallBack {
        void onLinkUrlClick(String url);
    }
}
