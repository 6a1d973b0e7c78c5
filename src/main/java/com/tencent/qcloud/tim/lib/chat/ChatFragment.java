/*
 * Hosts the chat screen for one conversation, taken from the serializable "chatInfo" argument, by
 * configuring a ChatLayout's message list, title bar and input panel. onCreateView inflates the
 * view, initView wires listeners and starts SDK queries, and getConversationDraft then restores
 * any saved draft into the input box. The back button saves the input box back as a draft through
 * setConversationDraft before finishing the activity. For group chats, asynchronous SDK callbacks
 * put the member count in the title and track @-mentions. The mention list and last message are
 * shared by a click, a global-layout and a scroll listener, which also keep the isVisible flag
 * that decides whether new messages auto-scroll or raise the new-message tip.
 */
package com.tencent.qcloud.tim.lib.chat;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.log.Logger;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.lib.TimLibApplication;
import com.tencent.qcloud.tim.lib.contact.AtMemberActivity;
import com.tencent.qcloud.tim.lib.helper.ChatLayoutHelper;
import com.tencent.qcloud.tim.lib.menu.Menu;
import com.tencent.qcloud.tim.lib.BaseFragment;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.db.IMDBService;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MineMessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnReceiveMessageListener;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatFragment extends BaseFragment {
    /**
     * Used as the Logger tag for the draft load and save results.
     */
    public static final String TAG = "ChatFragment";
    private View mBaseView;
    private ChatLayout mChatLayout;
    private TitleBarLayout mTitleBar;
    private Menu mMenu;
    private ChatInfo mChatInfo;
    /**
     * True while the list shows its last item. It starts true so incoming messages scroll to the
     * end until a listener finds otherwise. Only group chats register the listeners that change
     * it, so in one-to-one chats it stays true.
     */
    private boolean isVisible = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a ChatInfo no view is created, so initView never runs and mChatLayout, mTitleBar
        // and the listeners stay unset.
        mChatInfo = (ChatInfo) getArguments().getSerializable("chatInfo");
        if (mChatInfo == null) {
            return null;
        }
        // initView runs before the draft query so the draft lands in an already configured input
        // box, and so input that initView hid (as for "system_notify_5") is skipped by
        // showConversationDraftText.
        mBaseView = inflater.inflate(R.layout.chat_fragment, container, false);
        initView();
        getConversationDraft();
        return mBaseView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so the group notice is refreshed each time the
        // screen returns to the foreground.
        if (mChatInfo != null && mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP) {
            ChatLayoutHelper.showNotice(getActivity(), mChatLayout, mChatInfo.getId());
        }
    }

    private void initView() {
        // 从布局文件中获取聊天面板组件
        mChatLayout = mBaseView.findViewById(R.id.chat_layout);
        // The default setup runs first, and the helper's customizations and the setter calls below
        // are then applied on top of it.
        mChatLayout.initDefault();
        ChatLayoutHelper.customizeChatLayout(getActivity(), mChatLayout);

        mChatLayout.setChatInfo(mChatInfo);
        // 聊天组件的默认UI和交互初始化
        ((MineMessageLayout) mChatLayout.getMessageLayout()).isHasMultiSelect(false);
        mChatLayout.getMessageLayout().setRightBubble(ContextCompat.getDrawable(getActivity(),R.drawable.dlim_chat_send_message_bg));
        mChatLayout.getMessageLayout().setLeftBubble(ContextCompat.getDrawable(getActivity(),R.drawable.dlim_chat_receive_message_bg));
        mChatLayout.getMessageLayout().setRightChatContentFontColor(ContextCompat.getColor(getActivity(), R.color.text_black_color_333333));
        mChatLayout.getMessageLayout().setLeftChatContentFontColor(ContextCompat.getColor(getActivity(), R.color.text_black_color_333333));
        mChatLayout.getMessageLayout().setNameFontColor(ContextCompat.getColor(getActivity(), R.color.im_common_ui_999999));
        mChatLayout.getMessageLayout().setChatTimeFontColor(ContextCompat.getColor(getActivity(), R.color.im_common_ui_999999));
        mChatLayout.getMessageLayout().setTipsMessageFontColor(ContextCompat.getColor(getActivity(), R.color.im_common_ui_999999));
        mChatLayout.getMessageLayout().setMessageLinkRightColor(ContextCompat.getColor(getActivity(), R.color.main_color));
        mChatLayout.getMessageLayout().setMessageLinkLeftColor(ContextCompat.getColor(getActivity(), R.color.main_color));
        ((MineMessageLayout)mChatLayout.getMessageLayout()).setActivity(getActivity());
        ((MineMessageLayout)mChatLayout.getMessageLayout()).setOnReceiveMessageListener(new IOnReceiveMessageListener() {
            @Override
            public void receiveNewMessage() {
                // When the user is at the bottom the list follows the newest message and the tip
                // stays hidden. Otherwise the reading position is left alone and the tip tells the
                // user that something new arrived.
                if (ChatFragment.this.isVisible) {
                    mChatLayout.getMessageLayout().scrollToEnd();
                    mChatLayout.getNewMessageTipsLayout().setVisibility(View.GONE);
                } else {
                    mChatLayout.getNewMessageTipsLayout().setVisibility(View.VISIBLE);
                }
            }
        });

        // Tapping the tip only scrolls. In group chats the tip is hidden afterwards by the scroll
        // listener once the list can no longer scroll down.
        mChatLayout.getNewMessageTipsLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mChatLayout.getMessageLayout().scrollToEnd();
            }
        });
        // 获取聊天面板标题栏
        mTitleBar = mChatLayout.getTitleBar();
        // The right title starts hidden but already holds its text, so showUnreadView only has to
        // make it visible for group chats.
        mTitleBar.getRightIcon().setVisibility(View.GONE);
        mTitleBar.getRightTitle().setVisibility(View.GONE);
        mTitleBar.getRightTitle().setText(getString(R.string.dlim_message_group_detail));

        if (mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP) {
            // 已加入该群时在标题中显示群成员数
            V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
                @Override
                public void onSuccess(List<V2TIMGroupInfo> v2TIMGroupInfos) {
                    // The whole joined-group list is scanned. On an empty list or no match the
                    // flag stays false, no second query is made and the title keeps its plain chat
                    // name.
                    boolean isJoinGroup = false;
                    for (int i = 0; i < v2TIMGroupInfos.size(); i++) {
                        // Only a joined group whose ID equals this chat's ID counts as joined.
                        if (mChatInfo.getId().equals(v2TIMGroupInfos.get(i).getGroupID())) {
                            isJoinGroup = true;
                        }
                    }
                    if (isJoinGroup) {
                        List<String> groupIdList = new ArrayList<>();
                        groupIdList.add(mChatInfo.getId());
                        // A single group ID is queried and only the first result is read. For chat
                        // name "Math" with 25 members, the title becomes "Math(25)".
                        V2TIMManager.getGroupManager().getGroupsInfo(groupIdList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                            @Override
                            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                                if (v2TIMGroupInfoResults != null && v2TIMGroupInfoResults.size() > 0) {
                                    V2TIMGroupInfo groupInfo = v2TIMGroupInfoResults.get(0).getGroupInfo();
                                    mTitleBar.setTitle(mChatInfo.getChatName() + "(" + groupInfo.getMemberCount() + ")", ITitleBarLayout.POSITION.MIDDLE);
                                }
                            }

                            // On failure the title is left as it was.
                            @Override
                            public void onError(int i, String s) {

                            }
                        });

                    }
                }

                @Override
                public void onError(int i, String s) {

                }
            });
        }


        // 聊天面板标题栏的默认UI和交互初始化
        mTitleBar.setLeftIcon(R.drawable.title_btn_back_selector);
        // The draft is saved before the activity finishes, so getConversationDraft can restore the
        // typed text the next time this conversation opens.
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConversationDraft();
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        if (mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP) {
            // For groups the title bar's right-click listener is cleared and the click is handled
            // on the right title text instead. It opens ClassDetailActivity with the same
            // ChatInfo. NEW_TASK is added because the intent is built from the application
            // context.
            mTitleBar.setOnRightClickListener(null);
            mTitleBar.getRightTitle().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mChatInfo != null) {
                        Intent intent = new Intent(TimLibApplication.getInstance().getContext(), ClassDetailActivity.class);
                        intent.putExtra("chatInfo",mChatInfo);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(intent);
                    }
                }
            });
        } else {
            // The conversation "system_notify_5" gets no input panel. The same ID also blocks the
            // avatar @ shortcut in onUserIconClick.
            if (mChatInfo.getId().equals("system_notify_5")) {
                mChatLayout.getInputLayout().setVisibility(View.GONE);
            } else {
                mChatLayout.getInputLayout().setVisibility(View.VISIBLE);
            }
        }

        //删除过期的链接消息
        IMDBService.deleteExpireUrlMessage();

        // 聊天消息定制
        mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                // The extra popup actions are cleared for every non-custom message before the menu
                // opens, so only custom messages can keep them.
                if (messageInfo.getMsgType() != MessageInfo.MSG_TYPE_CUSTOM) {
                    mChatLayout.getMessageLayout().mMorePopActions.clear();
                }
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                if (messageInfo == null) {
                    return;
                }
                // Avatar taps act only on other users' messages inside group chats, and never in
                // "system_notify_5".
                if (!messageInfo.isGroup() || messageInfo.isSelf() || mChatInfo.getId().equals("system_notify_5")) {
                    return;
                }
                List<String> userIdList = new ArrayList<>();
                userIdList.add(messageInfo.getFromUser());
                // The sender's group member info is fetched so the nickname used in the @ text
                // comes from the group. If the call fails or returns nothing, the input box is
                // left unchanged.
                V2TIMManager.getGroupManager().getGroupMembersInfo(mChatInfo.getId(), userIdList, new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfos) {
                        if (v2TIMGroupMemberFullInfos != null && v2TIMGroupMemberFullInfos.size() > 0) {
                            V2TIMGroupMemberFullInfo userInfo = v2TIMGroupMemberFullInfos.get(0);
                            mChatLayout.getInputLayout().setFastAt(true);
                            // An "@" is appended to the current text, and updateInputText then
                            // inserts the nickname with the user ID. setFastAt(true) covers only
                            // these two edits and is reset right after, before the text input is
                            // shown.
                            mChatLayout.getInputLayout().getInputText().setText(mChatLayout.getInputLayout().getInputText().getText() + "@");
                            mChatLayout.getInputLayout().updateInputText(userInfo.getNickName(), userInfo.getUserID());
                            mChatLayout.getInputLayout().setFastAt(false);
                            mChatLayout.getInputLayout().showTextInput();
                        }
                    }

                    @Override
                    public void onError(int i, String s) {

                    }
                });
            }
        });

        //对输入面板定制
        mChatLayout.getInputLayout().setStartActivityListener(new InputLayout.onStartActivityListener() {
            @Override
            public void onStartGroupMemberSelectActivity() {
                // Request code 1 ties this launch to onActivityResult, which reads the chosen
                // member when the result code is 3.
                Intent intent = new Intent(getActivity(), AtMemberActivity.class);
                GroupInfo groupInfo = new GroupInfo();
                groupInfo.setId(mChatInfo.getId());
                groupInfo.setChatName(mChatInfo.getChatName());
                intent.putExtra("groupInfo", groupInfo);
                startActivityForResult(intent, 1);
            }

            @Override
            public boolean handleStartGroupLiveActivity() {
                return false;
            }
        });


        if (mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP) {
            // The conversation ID uses the same "group_" prefix that getConversationID builds for
            // group chats.
            V2TIMManager.getConversationManager().getConversation("group_" + mChatInfo.getId(), new V2TIMValueCallback<V2TIMConversation>() {
                @Override
                public void onSuccess(V2TIMConversation conversation) {
                    if (conversation == null) {
                        return;
                    }
                    // The mention list is stored on mChatInfo first, so updateAtInfoLayout can
                    // show the banner from it. The chat manager's at flag is reset to false until
                    // the user jumps to a mention.
                    mChatInfo.setAtInfoList(conversation.getGroupAtInfoList());
                    V2TIMMessage lastMsg = conversation.getLastMessage();
                    updateAtInfoLayout();
                    mChatLayout.getChatManager().setAt(false);
                    // This list and lastMsg are captured by the three listeners below. Because
                    // they hold the same list reference, clearing it in one listener empties it
                    // for the others too.
                    List<V2TIMGroupAtInfo> atInfoList = mChatInfo.getAtInfoList();
                    mChatLayout.getAtInfoLayout().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the last entry of the mention list is used. Messages are loaded
                            // from its sequence number up to lastMsg.
                            mChatLayout.getChatManager().getAtInfoChatMessages(atInfoList.get(atInfoList.size() - 1).getSeq(), lastMsg, new IUIKitCallBack() {
                                @Override
                                public void onSuccess(Object data) {
                                    mChatLayout.getChatManager().setAt(true);
                                    try {
                                        // n counts the messages from the mention through the last
                                        // message, both included. For last seq 120 and mention seq
                                        // 100, n = 21, and with 50 adapter items scrollIndex = 29,
                                        // counted back from the end of the list. The list is then
                                        // cleared, and updateAtInfoLayout hides the banner because
                                        // an empty list yields type 0. Any exception, such as from
                                        // an empty list, is only printed.
                                        int n = (int) (lastMsg.getSeq() - atInfoList.get(atInfoList.size() - 1).getSeq()) + 1;
                                        int scrollIndex = mChatLayout.getMessageLayout().getAdapter().getItemCount() - n;
                                        mChatLayout.getMessageLayout().smoothScrollToPosition(scrollIndex);
                                        atInfoList.clear();
                                        mChatInfo.setAtInfoList(atInfoList);
                                        updateAtInfoLayout();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(String module, int errCode, String errMsg) {

                                }
                            });
                        }
                    });

                    // Runs after every layout pass, so the banner and isVisible are recomputed
                    // whenever the list changes or is laid out again.
                    mChatLayout.getMessageLayout().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mChatLayout.getMessageLayout().getLayoutManager();
                            try {
                                if (atInfoList == null || atInfoList.isEmpty() ) {
                                    mChatLayout.getAtInfoLayout().setVisibility(View.GONE);
                                } else {
                                    // A first completely visible position of 0 or less (at the
                                    // top, or none fully visible) hides the banner.
                                    if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() <= 0 ) {
                                        mChatLayout.getAtInfoLayout().setVisibility(View.GONE);
                                    } else {
                                        mChatLayout.getAtInfoLayout().setVisibility(View.VISIBLE);
                                    }
                                    // The same n and scrollIndex arithmetic as in the banner
                                    // click. If the mentioned message sits after the first visible
                                    // item, it is already on screen or below, so the banner is
                                    // hidden.
                                    int n = (int) (lastMsg.getSeq() - atInfoList.get(atInfoList.size() - 1).getSeq()) + 1;
                                    int scrollIndex = mChatLayout.getMessageLayout().getAdapter().getItemCount() - n;
                                    if (scrollIndex > linearLayoutManager.findFirstVisibleItemPosition()) {
                                        mChatLayout.getAtInfoLayout().setVisibility(View.GONE);
                                    }
                                }

                                // With 50 items, a last completely visible position of 49 means
                                // the bottom is shown: the tip is hidden and new messages will
                                // auto-scroll.
                                int lastPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                                if (lastPosition >= mChatLayout.getMessageLayout().getAdapter().getItemCount() - 1) {
                                    mChatLayout.getNewMessageTipsLayout().setVisibility(View.GONE);
                                    isVisible = true;
                                } else {
                                    isVisible = false;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

                    mChatLayout.getMessageLayout().addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                            // Scroll deltas are not used; only state changes are handled below.
                            super.onScrolled(recyclerView, dx, dy);
                        }

                        @Override
                        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            // canScrollVertically(1) is false at the bottom of the list, so the
                            // tip is hidden and isVisible is restored.
                            if (!mChatLayout.getMessageLayout().canScrollVertically(1)) {
                                mChatLayout.getNewMessageTipsLayout().setVisibility(View.GONE);
                                isVisible = true;
                            }

                            try {
                                // Unlike the layout listener, which only hides the banner, this
                                // clears the mention list once the mentioned message has scrolled
                                // past the first visible item. After that the layout listener also
                                // keeps the banner hidden.
                                if (atInfoList != null && atInfoList.size() > 0) {
                                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mChatLayout.getMessageLayout().getLayoutManager();
                                    int n = (int) (lastMsg.getSeq() - atInfoList.get(atInfoList.size() - 1).getSeq()) + 1;
                                    int scrollIndex = mChatLayout.getMessageLayout().getAdapter().getItemCount() - n;
                                    if (scrollIndex > linearLayoutManager.findFirstVisibleItemPosition()) {
                                        mChatLayout.getAtInfoLayout().setVisibility(View.GONE);
                                        atInfoList.clear();
                                        mChatInfo.setAtInfoList(atInfoList);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onError(int i, String s) {

                }
            });

        }
    }

    private void updateAtInfoLayout() {
        // Any of the three mention types shows the banner with the same text. Type 0, from a null
        // or empty list, hides it.
        int atType = getAtInfoType(mChatInfo.getAtInfoList());
        if (atType == V2TIMGroupAtInfo.TIM_AT_ME || atType == V2TIMGroupAtInfo.TIM_AT_ALL || atType == V2TIMGroupAtInfo.TIM_AT_ALL_AT_ME) {
            mChatLayout.getAtInfoLayout().setVisibility(View.VISIBLE);
            mChatLayout.getAtInfoLayout().setText(getString(R.string.dlim_chat_at_over));
        } else {
            mChatLayout.getAtInfoLayout().setVisibility(View.GONE);
        }
    }

    /**
     * 1:@我
     * 2.@all
     * 3.@我和all
     */
    private int getAtInfoType(List<V2TIMGroupAtInfo> infoList) {
        // The flags combine over the whole list. For example, one AT_ME entry and one AT_ALL entry
        // yield AT_ALL_AT_ME, and an AT_ALL_AT_ME entry alone sets both flags. Entries of any
        // other type change nothing, and a list of only those returns 0.
        int atType = 0;
        boolean atMe = false;
        boolean atAll = false;
        if (infoList == null || infoList.isEmpty()) {
            return atType;
        }

        for (V2TIMGroupAtInfo v2TIMGroupAtInfo : infoList) {
            if (v2TIMGroupAtInfo.getAtType() == V2TIMGroupAtInfo.TIM_AT_ME) {
                atMe = true;
            } else if (v2TIMGroupAtInfo.getAtType() == V2TIMGroupAtInfo.TIM_AT_ALL) {
                atAll = true;
            } else if (v2TIMGroupAtInfo.getAtType() == V2TIMGroupAtInfo.TIM_AT_ALL_AT_ME) {
                atMe = true;
                atAll = true;
            }
        }

        if (atAll && atMe) {
            atType = V2TIMGroupAtInfo.TIM_AT_ALL_AT_ME;
        } else if (atAll) {
            atType = V2TIMGroupAtInfo.TIM_AT_ALL;
        } else if (atMe) {
            atType = V2TIMGroupAtInfo.TIM_AT_ME;
        }
        return atType;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from onStartGroupMemberSelectActivity. Result code 3 carries the
        // chosen member's ID and name card, which are inserted as an @ mention.
        if (requestCode == 1 && resultCode == 3) {
            String userId = data.getStringExtra("user_id_select");
            String userNameCard = data.getStringExtra("user_namecard_select");
            mChatLayout.getInputLayout().updateInputText(userNameCard, userId);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Audio playback is stopped when the fragment pauses, so a voice message does not keep
        // playing after the screen leaves the foreground.
        AudioPlayer.getInstance().stopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mChatLayout is null when onCreateView returned early for missing chat info, so exitChat
        // is skipped then.
        if (mChatLayout != null) {
            mChatLayout.exitChat();
        }
    }

    public void showUnreadView(boolean show) {
        // Only group chats show the unread marker. The null check also covers mTitleBar, which is
        // assigned only when chatInfo was present.
        if (mChatInfo == null || mChatInfo.getType() != V2TIMConversation.V2TIM_GROUP) {
            return;
        }
        mTitleBar.getRightTitle().setVisibility(View.VISIBLE);
        if (show) {
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.unread_message_icon);
            // A 6dp square dot is placed to the right of the title text. Bounds from -y to 0 shift
            // it up by its own height, and a 2dp gap separates it from the text.
            int y = ScreenUtil.getPxByDp(6);
            int x = ScreenUtil.getPxByDp(6);
            drawable.setBounds(0, -y, x, 0);
            mTitleBar.getRightTitle().setCompoundDrawables(null, null, drawable, null);
            mTitleBar.getRightTitle().setCompoundDrawablePadding(ScreenUtil.getPxByDp(2));
        } else {
            // Passing all nulls removes the dot but leaves the right title visible.
            mTitleBar.getRightTitle().setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 获取会话草稿
     */
    private void getConversationDraft() {
        // An empty ID, for a type that is neither one-to-one nor group, means no draft is looked
        // up.
        String conversationID = getConversationID();
        if (TextUtils.isEmpty(conversationID)) {
            return;
        }
        V2TIMManager.getConversationManager().getConversation(conversationID, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation conversation) {
                showConversationDraftText(conversation);
            }

            @Override
            public void onError(int code, String desc) {
                Logger.log(TAG, "getConversationDraft onError code " + code + " desc " + desc);
            }
        });
    }

    /**
     * 展示会话草稿
     */
    private void showConversationDraftText(V2TIMConversation conversation) {
        // Each guard exits quietly. The draft is written only into a visible input box, so
        // conversations with hidden input never show one.
        if (conversation == null) {
            return;
        }
        if (TextUtils.isEmpty(conversation.getDraftText())) {
            return;
        }
        if (mChatLayout == null) {
            return;
        }
        InputLayout inputLayout = mChatLayout.getInputLayout();
        if (inputLayout == null) {
            return;
        }

        if (inputLayout.getVisibility() != View.VISIBLE) {
            return;
        }

        if (inputLayout.getInputText() == null
                || inputLayout.getInputText().getVisibility() != View.VISIBLE
        ) {
            return;
        }
        inputLayout.getInputText().setText(conversation.getDraftText());
         // The cursor is placed after the restored text. For the draft "hello" the selection is 5.
         inputLayout.getInputText().setSelection(conversation.getDraftText().length());

    }

    /**
     * 设置会话草稿
     */
    public void setConversationDraft() {
        // Public so the host can save the draft too, besides the back button. It returns early if
        // the view was never built.
        if (mChatInfo == null || TextUtils.isEmpty(mChatInfo.getId())) {
            return;
        }
        if (mChatLayout == null) {
            return;
        }

        // The current text is sent as is, including an empty string when the box is empty.
        String draftText = mChatLayout.getInputLayout().getInputText().getText().toString();
        String conversationID = getConversationID();
        if (TextUtils.isEmpty(conversationID)) {
            return;
        }
        V2TIMManager.getConversationManager().setConversationDraft(conversationID, draftText, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Logger.log(TAG, "setConversationDraft onSuccess ");
            }

            @Override
            public void onError(int code, String desc) {
                Logger.log(TAG, "setConversationDraft onError code " + code + " desc " + desc);
            }
        });
    }

    private String getConversationID() {
      // The ID is built from the chat type: one-to-one gives "c2c_" plus the ID, group gives
      // "group_" plus the ID, and any other type gives an empty string, which both draft methods
      // treat as "skip".
      String conversationID = mChatInfo.getType() == TIMConversationType.C2C.value() ?
                "c2c_" + mChatInfo.getId() :
                mChatInfo.getType() == TIMConversationType.Group.value() ?
                        "group_" + mChatInfo.getId() :
                        "";
      return conversationID;

    }


}
