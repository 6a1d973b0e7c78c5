/* Stand-in for the Tencent IM SDK (com.tencent.imsdk v2 API); see com.tencent.imsdk.StandInServer. */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.StandInServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMMessageManager {
    static final V2TIMMessageManager INSTANCE = new V2TIMMessageManager();
    private final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
        m.textElem = new V2TIMTextElem();
        m.textElem.text = text;
        return m;
    }

    public V2TIMMessage createTextAtMessage(String text, List<String> atUserList) {
        V2TIMMessage m = createTextMessage(text);
        if (atUserList != null) {
            m.groupAtUserList.addAll(atUserList);
        }
        return m;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return createCustomMessage(data, null, null);
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
        m.customElem = new V2TIMCustomElem();
        m.customElem.data = data;
        m.customElem.description = description;
        m.customElem.extension = extension;
        return m;
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE;
        m.imageElem = new V2TIMImageElem();
        m.imageElem.path = imagePath;
        return m;
    }

    public V2TIMMessage createFileMessage(String filePath, String fileName) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_FILE;
        m.fileElem = new V2TIMFileElem();
        m.fileElem.path = filePath;
        m.fileElem.fileName = fileName;
        return m;
    }

    public V2TIMMessage createFaceMessage(int index, byte[] data) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_FACE;
        m.faceElem = new V2TIMFaceElem();
        m.faceElem.index = index;
        m.faceElem.data = data;
        return m;
    }

    /**
     * priority, onlineUserOnly and offlinePushInfo are ignored here. The message is stored for the
     * receiver whether or not they are online, and no offline push is made.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              V2TIMSendCallback<V2TIMMessage> callback) {
        StandInServer s = StandInServer.get();
        if (!s.isLoggedIn()) {
            message.msgID = UUID.randomUUID().toString();
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return message.msgID;
        }
        return sendMessageAs(s.getLoginUser(), message, receiver, groupID, callback);
    }

    /**
     * A message sent by the client of the in-memory user me (the logged-in user's, or another's, as the
     * service's other clients send): it is kept in its conversation and, as the service pushes it, handed to
     * the logged-in user's message listeners when it is for them and from someone else.
     */
    public String sendMessageAs(String me, V2TIMMessage message, String receiver, String groupID,
                                V2TIMSendCallback<V2TIMMessage> callback) {
        StandInServer s = StandInServer.get();
        message.msgID = UUID.randomUUID().toString();
        message.sender = me;
        if ((groupID == null || groupID.isEmpty()) == (receiver == null || receiver.isEmpty())) {
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "one receiver or one group");
            return message.msgID;
        }
        if (message.fileElem != null && (message.fileElem.path == null || !new File(message.fileElem.path).exists())) {
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            V2TIMManager.fail(callback, 6004, "file not found");
            return message.msgID;
        }
        String thread;
        if (groupID != null && !groupID.isEmpty()) {
            StandInServer.Member m = s.member(groupID, me);
            if (m == null) {
                message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                V2TIMManager.fail(callback, 10007, "not a member of the group");
                return message.msgID;
            }
            if (m.muteUntil > System.currentTimeMillis() / 1000) {
                message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                V2TIMManager.fail(callback, 10017, "muted");
                return message.msgID;
            }
            message.groupID = groupID;
            thread = "group_" + groupID;
        } else {
            s.user(receiver);
            message.fromUser = me;
            message.toUser = receiver;
            thread = StandInServer.c2cThread(me, receiver);
        }
        message.timestamp = System.currentTimeMillis() / 1000;
        message.seq = s.nextSeq();
        message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
        s.thread(thread).add(message);
        s.markRead(me, message.groupID != null ? "group_" + groupID : "c2c_" + receiver);
        if (callback != null) {
            // onProgress is posted once, with 100, for every element type and with nothing
            // uploaded, unlike the SDK, which reports progress during a media upload.
            s.post(() -> {
                callback.onProgress(100);
                callback.onSuccess(message);
            });
        }
        String viewer = s.getLoginUser();
        boolean forViewer = message.groupID != null ? s.member(groupID, viewer) != null : viewer.equals(receiver);
        if (forViewer && !viewer.equals(me)) {
            for (V2TIMAdvancedMsgListener l : listeners) {
                s.post(() -> l.onRecvNewMessage(message));
            }
        }
        V2TIMConversationManager.INSTANCE.changed(message.groupID != null ? "group_" + groupID
                : "c2c_" + (viewer.equals(me) ? receiver : me));
        return message.msgID;
    }

    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        StandInServer s = StandInServer.get();
        history(StandInServer.c2cThread(s.getLoginUser(), userID), count, lastMsg, callback);
    }

    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg,
                                           V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history("group_" + groupID, count, lastMsg, callback);
    }

    /** newest first, older than lastMsg */
    private void history(String thread, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        StandInServer s = StandInServer.get();
        if (!s.isLoggedIn()) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMMessage> all = new ArrayList<>(s.thread(thread));
        List<V2TIMMessage> out = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && out.size() < count; i--) {
            if (lastMsg == null || all.get(i).seq < lastMsg.seq) {
                out.add(all.get(i));
            }
        }
        V2TIMManager.value(callback, out);
    }

    /** Takes a message back out of its conversation, for both sides. */
    public void revokeMessage(V2TIMMessage msg, V2TIMCallback callback) {
        // The message is deleted from the stored conversation, with no time limit and no revoke
        // notice to any listener. The SDK limits revoking to a set time after sending, keeps the
        // message marked as revoked and notifies the other side.
        StandInServer s = StandInServer.get();
        String thread = msg.groupID != null ? "group_" + msg.groupID : StandInServer.c2cThread(msg.fromUser, msg.toUser);
        if (!msg.isSelf() || !s.thread(thread).remove(msg)) {
            V2TIMManager.fail(callback, 20016, "message can not be revoked");
            return;
        }
        V2TIMManager.ok(callback);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        StandInServer.get().markRead(StandInServer.get().getLoginUser(), "c2c_" + userID);
        V2TIMManager.ok(callback);
        V2TIMConversationManager.INSTANCE.changed("c2c_" + userID);
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        StandInServer.get().markRead(StandInServer.get().getLoginUser(), "group_" + groupID);
        V2TIMManager.ok(callback);
        V2TIMConversationManager.INSTANCE.changed("group_" + groupID);
    }
}
