/*
 * Shows a read-only list of merged messages, passed in as a JSON string in the fragment arguments.
 * onCreateView reads the JSON and the title, returns no view if the JSON is empty, and otherwise
 * inflates the layout and calls initView. initView sets up the title bar, whose back group
 * finishes the host activity. It then parses the JSON into CustomMessageInfo items for
 * MergeMessageListAdapter; if parsing fails, the list is left without an adapter.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.lib.BaseFragment;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.CustomLinearLayoutManager;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.message.adapter.MergeMessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.CustomMessageInfo;

import java.lang.reflect.Type;
import java.util.List;

public class MergeMessageFragment extends BaseFragment {

    private String mergeMessage;

    private View mBaseView;
    private RecyclerView mMergeMessageRecycle;
    private MergeMessageListAdapter mAdapter;
    private TitleBarLayout mMergeMessageTitleBar;
    private String mergeTitle;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These keys match the ones MergeMessageShowActivity puts into the bundle it passes as
        // arguments.
        Bundle bundle = getArguments();
        mergeMessage = bundle.getString("mergeMessage");
        mergeTitle = bundle.getString("merge_message_title");

        // An empty payload returns a null view, so nothing is inflated and initView never runs.
        if(TextUtils.isEmpty(mergeMessage)) {
            return null;
        }
        // mBaseView must be set before initView, because initView finds every child view through
        // it.
        mBaseView = inflater.inflate(R.layout.merge_message_fragment, container, false);

        initView();
        return mBaseView;
    }

    private void initView() {
        mMergeMessageTitleBar = mBaseView.findViewById(R.id.merge_message_title_bar);
        mMergeMessageTitleBar.setTitle(mergeTitle,
                ITitleBarLayout.POSITION.MIDDLE);
        mMergeMessageTitleBar.getRightIcon().setVisibility(View.GONE);
        mMergeMessageTitleBar.getRightTitle().setVisibility(View.GONE);

        mMergeMessageTitleBar.setLeftIcon(R.drawable.title_btn_back_selector);
        mMergeMessageTitleBar.getLeftGroup().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        mMergeMessageRecycle = (RecyclerView) mBaseView.findViewById(R.id.merge_message_rv);
        // Keeps five off-screen item views cached; setHasFixedSize tells RecyclerView that item
        // changes do not resize the list itself.
        mMergeMessageRecycle.setItemViewCacheSize(5);
        mMergeMessageRecycle.setHasFixedSize(true);
        mMergeMessageRecycle.setFocusableInTouchMode(false);
        CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(getActivity());
        customLinearLayoutManager.setOrientation(CustomLinearLayoutManager.VERTICAL);
        mMergeMessageRecycle.setLayoutManager(customLinearLayoutManager);
        mAdapter = new MergeMessageListAdapter(getActivity());

        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic List<CustomMessageInfo> type that
            // Gson needs; List.class alone would lose the element type.
            Type listType = new TypeToken<List<CustomMessageInfo>>(){}.getType();
            List<CustomMessageInfo> customMessageList = gson.fromJson(mergeMessage, listType);
            mAdapter.setDataSource(customMessageList);
            // The adapter is attached only after the data loads, so a JSON error leaves the list
            // empty with no adapter.
            mMergeMessageRecycle.setAdapter(mAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null until onCreateView has inflated the view and initView has run.
     */
    public TitleBarLayout geTitleBarLayout() {
        return mMergeMessageTitleBar;
    }
}
