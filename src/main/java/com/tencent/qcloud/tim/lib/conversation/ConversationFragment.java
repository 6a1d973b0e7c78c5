/*
 * Shows the conversation list screen: a swipe-to-delete list, a loading or empty overlay, and a
 * notification tip bar. onCreateView inflates the layout, then initView wires the pieces in an
 * order where later steps use views found by earlier ones. The list's load callbacks set
 * isConversationLoaded, which refreshConversationView reads on resume and on every unread change,
 * so the no-data view appears only after a load has finished. The fragment watches unread counts
 * while its view exists. On creation it also fetches a taboo word list and rebuilds the copy
 * stored through IMDBService.
 */
package com.tencent.qcloud.tim.lib.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cdel.com.imcommonuilib.util.PageStateManager;

import com.obdera.dlconfig.util.ListUtil;
import com.tencent.qcloud.tim.lib.BaseFragment;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.lib.TimLibApplication;
import com.tencent.qcloud.tim.lib.chat.ChatActivity;
import com.tencent.qcloud.tim.lib.chat.bean.TabooParse;
import com.tencent.qcloud.tim.lib.contact.ContactActivity;
import com.tencent.qcloud.tim.lib.net.NetClient;
import com.tencent.qcloud.tim.lib.utils.NoticeUtil;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.db.IMDBService;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.TabooInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ConversationFragment extends BaseFragment implements ConversationManagerKit.MessageUnreadWatcher {

    private View mBaseView;
    private ConversationLayout mConversationLayout;
    private RelativeLayout mNoticeTipLayout;
    private ImageView mNoticeTipClose;
    private TextView mNoticeSwitchOn;
    private PageStateManager loadingAndErrorUtil;
    private FrameLayout conversationContainier;
    /**
     * Set once the first list load succeeds or fails. Until then an empty adapter means the list
     * is still loading, not that it has no data.
     */
    private boolean isConversationLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.conversation_fragment, container, false);
        initView();
        return mBaseView;
    }

    /**
     * Order matters: the notice views must exist before refreshConversationView touches
     * mNoticeTipLayout, and the swipe menu needs mConversationLayout. initLoadView must also
     * create loadingAndErrorUtil before the conversation listener can call it.
     */
    private void initView() {
        initNoticeView();

        mConversationLayout = mBaseView.findViewById(R.id.conversation_layout);
        initSwipeMenuAction();
        initLoadView();
        //会话层初始化
        initConversation();
        mConversationLayout.getTitleBar().setRightIcon(R.drawable.dlim_class_list_icon);
        mConversationLayout.getTitleBar().setLeftIcon(R.drawable.title_btn_back_selector);
        //会话面板的点击事件
        mConversationLayout.getConversationList().setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo messageInfo) {
                startChatActivity(messageInfo);
            }
        });
        mConversationLayout.getTitleBar().setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        initTitleAction();
        // Paired with removeUnreadWatcher in onDestroyView, so the kit keeps no reference to this
        // fragment after its view is gone.
        ConversationManagerKit.getInstance().addUnreadWatcher(this);
        NetClient.getInstance().getTabooList(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String msg) {
                try {
                    // A malformed response or a null result list throws before deleteTaboo, so the
                    // stored list is left untouched. A failure inside the insert loop leaves the
                    // list only partly rebuilt.
                    TabooParse tabooParse = GsonUtil.getInstance().jsonStringToObject(TabooParse.class, msg);
                    List<String> tempList = new ArrayList<>();
                    tempList.addAll(tabooParse.getResult());
                    //替换数据
                    IMDBService.deleteTaboo();//清除老数据
                    for (int i = 0; i < tabooParse.getResult().size(); i++) {
                        TabooInfo temp = new TabooInfo();
                        temp.setTabooName(tabooParse.getResult().get(i));
                        // Each id is the word's index in the response, so the third word gets id
                        // "2".
                        temp.setTabooId(i + "");
                        IMDBService.insertTaboo(temp);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Empty data shows the no-data view with its button hidden; otherwise every overlay is hidden
     * so the list shows through.
     */
    private void checkViewStatus(boolean isEmpty) {
        if (isEmpty) {
            String msg = getActivity().getString(R.string.dlim_conversation_no_data);
            loadingAndErrorUtil.showNoData(msg);
            loadingAndErrorUtil.getEmptyView().setButtonVisible(false);
        } else {
            loadingAndErrorUtil.hideAll();
        }
    }

    private void initConversation() {
        mConversationLayout.initDefault(new ConversationLayout.DefaultConversationListener() {
            @Override
            public void onStart() {
                loadingAndErrorUtil.showLoading();
            }

            @Override
            public void onSuccess(List<ConversationInfo> datas) {
                // Both outcomes mark the load as finished, so that later refreshes may replace the
                // overlay with the empty view.
                isConversationLoaded = true;
                checkViewStatus(ListUtil.isEmpty(datas));
            }

            @Override
            public void onError(String errorMsg) {
                isConversationLoaded = true;
                loadingAndErrorUtil.showLoadFailure(errorMsg);
            }
        });
    }

    private void initTitleAction() {
        // 标题栏右侧按钮事件
        mConversationLayout.getTitleBar().setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_NEW_TASK is added because the activity is started from the
                // application context rather than from an activity, and Android requires the flag
                // in that case.
                Intent intent = new Intent(TimLibApplication.getInstance().getContext(), ContactActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TimLibApplication.getInstance().getContext().startActivity(intent);
            }
        });
    }

    private void startChatActivity(ConversationInfo conversationInfo) {
        ChatInfo chatInfo = new ChatInfo();
        // 2: 群聊, 1: 单聊
        chatInfo.setType(conversationInfo.isGroup() ? 2 : 1);
        chatInfo.setId(conversationInfo.getId());
        chatInfo.setChatName(conversationInfo.getTitle());

        // The ChatInfo goes under the "chatInfo" key and carries only the type, id and title.
        Intent intent = new Intent(TUIKit.getAppContext(), ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        TUIKit.getAppContext().startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshConversationView();
    }

    @Override
    public void updateUnread(int count) {
        refreshConversationView();
    }

    @Override
    public void onDestroyView() {
        ConversationManagerKit.getInstance().removeUnreadWatcher(this);
        super.onDestroyView();
    }

    private void initLoadView() {
        conversationContainier = mBaseView.findViewById(R.id.conversation_containier);
        loadingAndErrorUtil = new PageStateManager(getActivity());
        ViewGroup.LayoutParams lps = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Both overlays fill the container. The loading view is added last, so it draws above the
        // empty view.
        conversationContainier.addView(loadingAndErrorUtil.getEmptyView().getView(), lps);
        conversationContainier.addView(loadingAndErrorUtil.getLoadingView().getView(), lps);
    }

    /**
     * A non-empty adapter hides the empty view and redraws the rows. An empty adapter shows the
     * no-data view only once a load has finished and the activity is still alive, so a refresh
     * during the first load keeps the loading view. The tip bar's visibility is recomputed on
     * every call from NoticeUtil.showNotice().
     */
    private void refreshConversationView() {
        if (mConversationLayout != null && mConversationLayout.getConversationList().getAdapter().getItemCount() != 0) {
            loadingAndErrorUtil.getEmptyView().hide();
            mConversationLayout.getConversationList().getAdapter().notifyDataSetChanged();
        } else if (isConversationLoaded && getActivity() != null && !getActivity().isFinishing()) {
            loadingAndErrorUtil.showNoData(getString(R.string.dlim_conversation_no_data));//显示无对话数据
            loadingAndErrorUtil.getEmptyView().setButtonVisible(false);
        }
        if (NoticeUtil.showNotice()) {
            mNoticeTipLayout.setVisibility(View.VISIBLE);
        } else {
            mNoticeTipLayout.setVisibility(View.GONE);
        }
    }

    public void initSwipeMenuAction() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu closeableMenu, SwipeMenu rightMenu, int position) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
                deleteItem.setBackgroundColorResource(R.color.im_common_ui_ff6269);
                deleteItem.setText(getString(R.string.dlim_delete_conversation));
                deleteItem.setTextColorResource(R.color.white);
                deleteItem.setTextSize(14);
                deleteItem.setHeight(-1);
                deleteItem.setWidth(250);
                rightMenu.addMenuItem(deleteItem);
            }
        };
        mConversationLayout.getConversationList().setSwipeMenuCreator(creator);
        OnItemMenuClickListener itemClickListener = new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int pos) {
                // Closes the menu, then deletes the conversation at pos, passing the item read
                // from the adapter at that position.
                menuBridge.closeMenu();
                mConversationLayout.deleteConversation(pos, mConversationLayout.getConversationList().getAdapter().getItem(pos));
                // Repeats the empty branch of refreshConversationView without the
                // isConversationLoaded check, because a row can only be swiped once the list has
                // items.
                if (mConversationLayout != null && mConversationLayout.getConversationList().getAdapter().getItemCount() == 0 && getActivity() != null && !getActivity().isFinishing()) {
                    loadingAndErrorUtil.showNoData(getString(R.string.dlim_conversation_no_data));//显示无对话数据
                    loadingAndErrorUtil.getEmptyView().setButtonVisible(false);
                }
            }
        };
        mConversationLayout.getConversationList().setOnItemMenuClickListener(itemClickListener);
    }

    private void initNoticeView() {
        mNoticeTipLayout = (RelativeLayout) mBaseView.findViewById(R.id.dlim_notice_tip_layout);
        mNoticeTipClose = (ImageView) mBaseView.findViewById(R.id.dlim_notice_close);
        mNoticeSwitchOn = (TextView) mBaseView.findViewById(R.id.dlim_notice_switch_btn);
        mNoticeTipClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the close time through NoticeUtil and hides the bar.
                // refreshConversationView shows it again whenever NoticeUtil.showNotice() returns
                // true.
                NoticeUtil.saveCloseNoticeTime();
                mNoticeTipLayout.setVisibility(View.GONE);
            }
        });
        mNoticeSwitchOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticeUtil.gotoNotificationSet();
            }
        });
    }
}
