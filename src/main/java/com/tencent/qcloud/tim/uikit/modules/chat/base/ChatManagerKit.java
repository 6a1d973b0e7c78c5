/*
 * Turns the IM SDK's message calls into the kit's callback form for the chat that
 * setCurrentChatInfo named. Every call reads that chat's id and type, so it must be set first.
 * History comes back converted to MessageInfo, oldest first, and each successful load also marks
 * the chat read. Sends update the MessageInfo's status, id and time in place before the caller's
 * callback runs.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Loads and sends the messages of one chat. */
public class ChatManagerKit {
    /** messages a history page loads */
    public static final int MSG_PAGE_COUNT = 20;
    protected ChatInfo mChatInfo;
    /**
     * Only stored and read back here; nothing in this class acts on it.
     */
    private boolean mAt;

    public void setCurrentChatInfo(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
    }

    public ChatInfo getCurrentChatInfo() {
        return mChatInfo;
    }

    /**
     * False when no chat is set, as well as for a one-to-one chat.
     */
    protected boolean isGroup() {
        return mChatInfo != null && mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP;
    }

    public void setAt(boolean at) {
        mAt = at;
    }

    public boolean isAt() {
        return mAt;
    }

    /** Loads the messages older than lastMessage (the newest page when null), oldest first. */
    public void loadChatMessages(V2TIMMessage lastMessage, int count, final IUIKitCallBack callBack) {
        V2TIMValueCallback<List<V2TIMMessage>> cb = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError("ChatManagerKit", code, desc);
            }

            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                List<MessageInfo> infos = new ArrayList<>();
                // Messages the converter rejects are dropped, so a page can hold fewer than count
                // entries.
                for (V2TIMMessage m : messages) {
                    MessageInfo info = MessageInfoUtil.convertTIMMessage2MessageInfo(m);
                    if (info != null) {
                        infos.add(info);
                    }
                }
                // Reversing puts the list in oldest-first order, ready to fill the list from top
                // to bottom.
                Collections.reverse(infos);
                // Each successful load, whether the first page or an older one, also marks the
                // chat read.
                markRead();
                callBack.onSuccess(infos);
            }
        };
        // The same anchor and count go to the group or the one-to-one history call, chosen by chat
        // type; errors are passed on under the module name ChatManagerKit.
        if (isGroup()) {
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(mChatInfo.getId(), count, lastMessage, cb);
        } else {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(mChatInfo.getId(), count, lastMessage, cb);
        }
    }

    /** Loads the messages from the @ message (seq) up to lastMsg. */
    public void getAtInfoChatMessages(long seq, V2TIMMessage lastMsg, IUIKitCallBack callBack) {
        // The count spans from the @ message up to lastMsg: seq 95 and a lastMsg seq of 100 give
        // 100 - 95 + 1 = 6, a lastMsg below seq is clamped to 1, and with no lastMsg the count is
        // a full page of 20. The load always starts from the newest message, since the anchor
        // passed is null.
        int count = lastMsg == null ? MSG_PAGE_COUNT : (int) Math.max(1, lastMsg.getSeq() - seq + 1);
        loadChatMessages(null, count, callBack);
    }

    public void markRead() {
        if (mChatInfo == null) {
            return;
        }
        if (isGroup()) {
            // With null callbacks, the outcome of the read mark is not reported.
            V2TIMManager.getMessageManager().markGroupMessageAsRead(mChatInfo.getId(), null);
        } else {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(mChatInfo.getId(), null);
        }
    }

    /**
     * Needs a chat to be set and a non-null callBack; the message's own V2TIMMessage is what goes
     * out.
     */
    public void sendMessage(final MessageInfo message, final IUIKitCallBack callBack) {
        V2TIMMessage msg = message.getTimMessage();
        // The status becomes sending before the SDK call, so a list redraw in between shows the
        // message as in flight.
        message.setStatus(MessageInfo.MSG_STATUS_SENDING);
        message.setGroup(isGroup());
        // A one-to-one chat's id fills the receiver slot and a group's id fills the group slot,
        // with the other left null; priority is 0, not online-only, and there is no offline push
        // info.
        V2TIMManager.getMessageManager().sendMessage(msg, isGroup() ? null : mChatInfo.getId(),
                isGroup() ? mChatInfo.getId() : null, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onError(int code, String desc) {
                        message.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                        callBack.onError("ChatManagerKit", code, desc);
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        // The SDK's message id and timestamp replace the local ones only on
                        // success; a failure just marks the status as failed.
                        message.setId(v2TIMMessage.getMsgID());
                        message.setMsgTime(v2TIMMessage.getTimestamp());
                        message.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                        callBack.onSuccess(message);
                    }
                });
    }

    public void revokeMessage(MessageInfo message, V2TIMCallback callback) {
        // The SDK's result goes straight to the caller; the MessageInfo itself is not changed
        // here.
        V2TIMManager.getMessageManager().revokeMessage(message.getTimMessage(), callback);
    }
}
