/* Stand-in for the Tencent IM SDK (com.tencent.imsdk v2 API); see com.tencent.imsdk.StandInServer. */
package com.tencent.imsdk.v2;

import android.content.Context;

import com.tencent.imsdk.StandInServer;

import java.util.ArrayList;
import java.util.List;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;
    public static final String GROUP_TYPE_WORK = "Work";
    public static final String GROUP_TYPE_PUBLIC = "Public";
    public static final String GROUP_TYPE_MEETING = "Meeting";
    public static final String GROUP_TYPE_AVCHATROOM = "AVChatRoom";
    /** an operation needing a login was called without one */
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private V2TIMSDKListener sdkListener;
    V2TIMGroupListener groupListener;
    private boolean initialized;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return V2TIMMessageManager.INSTANCE;
    }

    public static V2TIMGroupManager getGroupManager() {
        return V2TIMGroupManager.INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return V2TIMConversationManager.INSTANCE;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return V2TIMFriendshipManager.INSTANCE;
    }

    static StandInServer server() {
        return StandInServer.get();
    }

    /**
     * context, sdkAppID and config are ignored and only the listener is kept. No connection is
     * made: onConnecting and then onConnectSuccess are posted at once, whereas the SDK reports a
     * real connection to the service.
     */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        sdkListener = listener;
        initialized = true;
        if (listener != null) {
            server().post(() -> {
                listener.onConnecting();
                listener.onConnectSuccess();
            });
        }
        return true;
    }

    /**
     * userSig is never checked here, while the SDK has the service verify it, so any non-empty id
     * logs in once initSDK has run.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (!initialized || userID == null || userID.isEmpty()) {
            fail(callback, ERR_INVALID_PARAMETERS, "sdk not initialized or empty user");
            return;
        }
        server().setLoginUser(userID);
        ok(callback);
    }

    public void logout(V2TIMCallback callback) {
        server().setLoginUser(null);
        ok(callback);
    }

    public String getLoginUser() {
        return server().getLoginUser();
    }

    /**
     * Only LOGINED or LOGOUT come back here, because login completes at once. LOGINING, which the
     * SDK reports while a login is under way, never does.
     */
    public int getLoginStatus() {
        return server().isLoggedIn() ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    public void setGroupListener(V2TIMGroupListener listener) {
        groupListener = listener;
    }

    /** Creates a group owned by the logged-in user; an empty id gets a new one. */
    public void createGroup(String groupType, String groupID, String groupName, V2TIMValueCallback<String> callback) {
        if (!server().isLoggedIn()) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        String id = groupID == null || groupID.isEmpty() ? "@TGS#" + server().nextSeq() : groupID;
        if (server().groups.containsKey(id)) {
            fail(callback, 10025, "group id in use");
            return;
        }
        StandInServer.Group g = server().addGroup(id, groupName);
        g.type = groupType;
        g.owner = getLoginUser();
        server().addMember(id, getLoginUser()).role = V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER;
        value(callback, id);
    }

    /**
     * The request message is ignored, and the user is added at once whatever the group type, with
     * no check for an existing membership. The SDK can leave such a join pending approval.
     */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        if (!server().isLoggedIn()) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (!server().groups.containsKey(groupID)) {
            fail(callback, 10010, "group not found");
            return;
        }
        String me = getLoginUser();
        server().addMember(groupID, me);
        ok(callback);
        V2TIMGroupListener l = groupListener;
        if (l != null) {
            List<V2TIMGroupMemberInfo> list = new ArrayList<>();
            list.add(V2TIMGroupMemberInfo.fill(new V2TIMGroupMemberInfo(), groupID, me));
            server().post(() -> l.onMemberEnter(groupID, list));
        }
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        String me = getLoginUser();
        if (server().member(groupID, me) == null) {
            fail(callback, 10007, "not a member");
            return;
        }
        V2TIMGroupMemberInfo info = V2TIMGroupMemberInfo.fill(new V2TIMGroupMemberInfo(), groupID, me);
        server().removeMember(groupID, me);
        ok(callback);
        V2TIMGroupListener l = groupListener;
        if (l != null) {
            server().post(() -> l.onMemberLeave(groupID, info));
        }
    }

    public String sendGroupCustomMessage(byte[] customData, String groupID, int priority,
                                         V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMMessage msg = getMessageManager().createCustomMessage(customData);
        return getMessageManager().sendMessage(msg, null, groupID, priority, false, null,
                callback == null ? null : new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callback.onError(code, desc);
                    }

                    @Override
                    public void onSuccess(V2TIMMessage message) {
                        callback.onSuccess(message);
                    }
                });
    }

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        List<V2TIMUserFullInfo> out = new ArrayList<>();
        if (userIDList != null) {
            for (String id : userIDList) {
                if (server().users.containsKey(id)) {
                    out.add(V2TIMUserInfo.fill(new V2TIMUserFullInfo(), id));
                }
            }
        }
        value(callback, out);
    }

    static void ok(V2TIMCallback callback) {
        if (callback != null) {
            server().post(callback::onSuccess);
        }
    }

    static void fail(V2TIMCallback callback, int code, String desc) {
        if (callback != null) {
            server().post(() -> callback.onError(code, desc));
        }
    }

    static <T> void value(V2TIMValueCallback<T> callback, T value) {
        if (callback != null) {
            server().post(() -> callback.onSuccess(value));
        }
    }

    static <T> void fail(V2TIMValueCallback<T> callback, int code, String desc) {
        if (callback != null) {
            server().post(() -> callback.onError(code, desc));
        }
    }
}
