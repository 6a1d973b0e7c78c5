/*
 * Builds every child view in code, stacks them top to bottom, and needs two calls in order.
 * initDefault creates the adapter and wires the list menus, the input and the back button.
 * setChatInfo then picks a manager by chat type, registers the new-message listener and loads the
 * first page. Loads, sends, revokes and read marks all go through that manager, and the adapter is
 * the one list they update; exitChat unregisters the listener and marks the chat read.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.NoticeLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.db.IMDBService;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.MineChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MineMessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

/**
 * A chat screen: title bar, notice bars, the @ and new-message tips, the message list, the transmit bar and
 * the input. setChatInfo loads the chat's newest messages, a drag to the list's top the page before; sendMessage sends
 * one and shows it.
 */
public class ChatLayout extends LinearLayout {
    private TitleBarLayout mTitleBar;
    private NoticeLayout mNoticeLayout;
    private NoticeLayout mNoticeApplyLayout;
    private TextView mAtInfoLayout;
    private TextView mNewMessageTipsLayout;
    private MineMessageLayout mMessageLayout;
    private LinearLayout mTransmitLayout;
    private TextView mTransmitContent;
    private InputLayout mInputLayout;
    /**
     * Null until initDefault; loadMessages does nothing while it is null, so calling setChatInfo
     * before initDefault shows no history.
     */
    protected MessageListAdapter mAdapter;
    /**
     * Set only when a group chat is opened, and then the same object as mChatManager.
     */
    protected MineChatManagerKit mGroupChatManager;
    /**
     * The open chat's manager; null before setChatInfo, which makes sendMessage return without
     * sending.
     */
    private ChatManagerKit mChatManager;
    private ChatInfo mChatInfo;
    /**
     * True while a history request is out, so a second pull to the top cannot start an overlapping
     * load; it is cleared on success and on error.
     */
    private boolean mLoading;
    /** Messages others send to the open chat, as the IM pushes them: shown at the end, and read. */
    private final V2TIMAdvancedMsgListener mReceiver = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            // For a group the message's chat is its group ID, otherwise its user ID; a message of
            // any other chat is ignored. The listener is registered only in setChatInfo, so
            // mChatInfo is set by then.
            boolean group = mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP;
            if (mAdapter == null || !mChatInfo.getId().equals(group ? msg.getGroupID() : msg.getUserID())) {
                return;
            }
            MessageInfo info = MessageInfoUtil.convertTIMMessage2MessageInfo(msg);
            // A message the converter cannot turn into a MessageInfo comes back null and is
            // skipped, without a read mark.
            if (info != null) {
                mAdapter.addMessage(info);
                // Marking read right after showing keeps the open chat read while it is on screen.
                mChatManager.markRead();
            }
        }
    };

    public ChatLayout(Context context) {
        super(context);
        init(context);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Children are added in display order: the bars on top, then the list, the new-message
        // tip, the transmit bar, and the input at the bottom.
        setOrientation(VERTICAL);
        mTitleBar = new TitleBarLayout(context);
        mNoticeLayout = new NoticeLayout(context);
        mNoticeApplyLayout = new NoticeLayout(context);
        mAtInfoLayout = new TextView(context);
        mAtInfoLayout.setVisibility(GONE);
        mNewMessageTipsLayout = new TextView(context);
        mNewMessageTipsLayout.setText(R.string.dlim_new_message_tips);
        mNewMessageTipsLayout.setVisibility(GONE);
        mMessageLayout = new MineMessageLayout(context);
        mTransmitLayout = new LinearLayout(context);
        mTransmitContent = new TextView(context);
        mTransmitContent.setText(R.string.forward);
        mTransmitLayout.addView(mTransmitContent);
        mTransmitLayout.setVisibility(GONE);
        mInputLayout = new InputLayout(context);
        LayoutParams wrap = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(mTitleBar, wrap);
        // Each child gets its own copy of the width and height, so no two views share one
        // LayoutParams object.
        addView(mNoticeLayout, new LayoutParams(wrap));
        addView(mNoticeApplyLayout, new LayoutParams(wrap));
        addView(mAtInfoLayout, new LayoutParams(wrap));
        // Height 0 with weight 1 makes the list take all the height that the content-sized
        // children leave.
        addView(mMessageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mNewMessageTipsLayout, new LayoutParams(wrap));
        addView(mTransmitLayout, new LayoutParams(wrap));
        addView(mInputLayout, new LayoutParams(wrap));
    }

    /** Sets up the default list, menu actions and input. */
    public void initDefault() {
        mAdapter = new MessageListAdapter();
        mMessageLayout.setAdapter(mAdapter);
        // Item 0 is the oldest message shown, so each pull to the top asks for the page just
        // before it.
        mMessageLayout.setLoadMoreMessageHandler(() -> loadMessages(mAdapter.getItem(0)));
        mMessageLayout.setPopActionClickListener(new MessageLayout.OnPopActionClickListener() {
            @Override
            public void onCopyClick(int position, MessageInfo msg) {
                android.content.ClipboardManager cm = (android.content.ClipboardManager)
                        getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // With no clipboard service or no extra, nothing is copied; the clip holds the
                // extra's toString.
                if (cm != null && msg.getExtra() != null) {
                    cm.setPrimaryClip(android.content.ClipData.newPlainText("message", msg.getExtra().toString()));
                }
            }

            @Override
            public void onSendMessageClick(MessageInfo msg, boolean retry) {
                // With retry true the message is sent again without being added to the list again.
                sendMessage(msg, retry);
            }

            @Override
            public void onDeleteMessageClick(int position, MessageInfo msg) {
                // Only the shown list changes here; no SDK call removes the message.
                mAdapter.removeMessage(msg);
            }

            @Override
            public void onRevokeMessageClick(int position, final MessageInfo msg) {
                // The message leaves the list only after the SDK reports that the revoke
                // succeeded; on error its description is toasted and the list is unchanged.
                mChatManager.revokeMessage(msg, new com.tencent.imsdk.v2.V2TIMCallback() {
                    @Override
                    public void onError(int code, String desc) {
                        ToastUtil.toastShortMessage(desc);
                    }

                    @Override
                    public void onSuccess() {
                        mAdapter.removeMessage(msg);
                    }
                });
            }
        });
        mInputLayout.setMessageHandler(new InputLayout.MessageHandler() {
            @Override
            public void sendMessage(MessageInfo msg) {
                // Messages from the input are always new, so retry is false and they are appended
                // before sending.
                ChatLayout.this.sendMessage(msg, false);
            }
        });
        mTitleBar.setOnLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the screen only when the view's context is itself an Activity;
                // otherwise the click does nothing.
                if (getContext() instanceof android.app.Activity) {
                    ((android.app.Activity) getContext()).finish();
                }
            }
        });
    }

    /**
     * Call after initDefault: the first page loads at the end of this method and needs the
     * adapter.
     */
    public void setChatInfo(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
        boolean group = chatInfo.getType() == V2TIMConversation.V2TIM_GROUP;
        if (group) {
            // Callers can set a MineGroupNotifyHandler on this group manager through
            // mGroupChatManager.
            mGroupChatManager = new MineChatManagerKit();
            mChatManager = mGroupChatManager;
        } else {
            mChatManager = new ChatManagerKit();
        }
        mChatManager.setCurrentChatInfo(chatInfo);
        // The input needs to know it is in a group to open the member picker on a typed @.
        mInputLayout.setChatInGroup(group);
        mTitleBar.setTitle(chatInfo.getChatName(), ITitleBarLayout.POSITION.MIDDLE);
        // Stays registered until exitChat; until then every pushed message passes through
        // mReceiver.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(mReceiver);
        loadMessages(null);
    }

    /** Loads the newest page when oldest is null, else the page older than oldest, above it. */
    public void loadMessages(final MessageInfo oldest) {
        // Skipped before initDefault or while an earlier load is still out; a skipped call is not
        // queued.
        if (mAdapter == null || mLoading) {
            return;
        }
        mLoading = true;
        // A null anchor asks for the newest MSG_PAGE_COUNT (20) messages, and a message anchor
        // asks for the 20 before it.
        mChatManager.loadChatMessages(oldest == null ? null : oldest.getTimMessage(), ChatManagerKit.MSG_PAGE_COUNT, new IUIKitCallBack() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object data) {
                mLoading = false;
                if (oldest != null) {
                    // An older page goes above the current list, without the jump to the end.
                    mAdapter.addOlderMessages((List<MessageInfo>) data);
                    return;
                }
                // The first page replaces whatever the list held and jumps to the newest message
                // at the bottom.
                mAdapter.setDataSource((List<MessageInfo>) data);
                mMessageLayout.scrollToEnd();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                mLoading = false;
                ToastUtil.toastShortMessage(errMsg);
            }
        });
    }

    /** Sends a message (a failed one again when retry); a text with a forbidden word is not sent. */
    public void sendMessage(final MessageInfo msg, boolean retry) {
        // Nothing happens for a null message or before setChatInfo has chosen a manager.
        if (msg == null || mChatManager == null) {
            return;
        }
        // Only text messages are checked against IMDBService's forbidden words; a blocked text is
        // neither shown nor sent.
        if (msg.getMsgType() == MessageInfo.MSG_TYPE_TEXT && msg.getExtra() != null
                && IMDBService.isTaboo(msg.getExtra().toString())) {
            ToastUtil.toastShortMessage(getContext().getString(R.string.dlim_chat_taboo));
            return;
        }
        // A retried message is already in the list, so it is only sent again, never added twice.
        if (!retry) {
            mAdapter.addMessage(msg);
        }
        mChatManager.sendMessage(msg, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The manager has changed the message's status, and on success its id and time, so
                // the list is redrawn in both outcomes.
                mAdapter.notifyDataSetChanged();
                mMessageLayout.scrollToEnd();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                mAdapter.notifyDataSetChanged();
                ToastUtil.toastShortMessage(errMsg);
            }
        });
        // Scrolling right after the call shows the new bubble in its sending state before the SDK
        // answers.
        mMessageLayout.scrollToEnd();
    }

    /**
     * Call when leaving the chat: it stops pushed messages from reaching this layout and marks the
     * chat read once more.
     */
    public void exitChat() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(mReceiver);
        if (mChatManager != null) {
            mChatManager.markRead();
        }
    }

    public ChatInfo getChatInfo() {
        return mChatInfo;
    }

    public ChatManagerKit getChatManager() {
        return mChatManager;
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    /**
     * Typed as MessageLayout, though the field holds the MineMessageLayout subclass.
     */
    public MessageLayout getMessageLayout() {
        return mMessageLayout;
    }

    public InputLayout getInputLayout() {
        return mInputLayout;
    }

    public NoticeLayout getNoticeLayout() {
        return mNoticeLayout;
    }

    public NoticeLayout getNoticeApplyLayout() {
        return mNoticeApplyLayout;
    }

    public TextView getAtInfoLayout() {
        return mAtInfoLayout;
    }

    public TextView getNewMessageTipsLayout() {
        return mNewMessageTipsLayout;
    }

    public LinearLayout getTransmitLayout() {
        return mTransmitLayout;
    }

    public TextView getTransmitContent() {
        return mTransmitContent;
    }
}
