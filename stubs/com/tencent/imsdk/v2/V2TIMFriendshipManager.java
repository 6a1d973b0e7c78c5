/* Stand-in for the Tencent IM SDK (com.tencent.imsdk v2 API); see com.tencent.imsdk.StandInServer. */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.StandInServer;

import java.util.ArrayList;
import java.util.List;

public class V2TIMFriendshipManager {
    public static final int V2TIM_FRIEND_TYPE_SINGLE = 1;
    public static final int V2TIM_FRIEND_TYPE_BOTH = 2;
    public static final int V2TIM_FRIEND_RELATION_TYPE_NONE = 0;
    public static final int V2TIM_FRIEND_RELATION_TYPE_IN_MY_FRIEND_LIST = 1;
    public static final int V2TIM_FRIEND_RELATION_TYPE_IN_OTHER_FRIEND_LIST = 2;
    public static final int V2TIM_FRIEND_RELATION_TYPE_BOTH_WAY = 3;
    static final V2TIMFriendshipManager INSTANCE = new V2TIMFriendshipManager();

    public void getFriendList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        StandInServer s = StandInServer.get();
        if (!s.isLoggedIn()) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMFriendInfo> out = new ArrayList<>();
        for (String id : new ArrayList<>(s.friendsOf(s.getLoginUser()))) {
            V2TIMFriendInfo f = new V2TIMFriendInfo();
            f.userID = id;
            f.userProfile = V2TIMUserInfo.fill(new V2TIMUserFullInfo(), id);
            out.add(f);
        }
        V2TIMManager.value(callback, out);
    }

    /**
     * This stub has no login check here, unlike the SDK, which fails calls made before login with
     * a not-logged-in error.
     */
    public void checkFriend(List<String> userIDList, int checkType, V2TIMValueCallback<List<V2TIMFriendCheckResult>> callback) {
        StandInServer s = StandInServer.get();
        String me = s.getLoginUser();
        List<V2TIMFriendCheckResult> out = new ArrayList<>();
        for (String id : userIDList) {
            V2TIMFriendCheckResult r = new V2TIMFriendCheckResult();
            r.userID = id;
            boolean mine = s.friendsOf(me).contains(id);
            boolean theirs = s.friendsOf(id).contains(me);
            if (checkType == V2TIM_FRIEND_TYPE_SINGLE) {
                r.resultType = mine ? V2TIM_FRIEND_RELATION_TYPE_IN_MY_FRIEND_LIST : V2TIM_FRIEND_RELATION_TYPE_NONE;
            } else {
                r.resultType = (mine ? 1 : 0) | (theirs ? 2 : 0);
            }
            out.add(r);
        }
        V2TIMManager.value(callback, out);
    }

    /**
     * This stub has no login check here, unlike the SDK, which fails calls made before login with
     * a not-logged-in error.
     */
    public void deleteFromFriendList(List<String> userIDList, int deleteType,
                                     V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        StandInServer s = StandInServer.get();
        String me = s.getLoginUser();
        List<V2TIMFriendOperationResult> out = new ArrayList<>();
        for (String id : userIDList) {
            V2TIMFriendOperationResult r = new V2TIMFriendOperationResult();
            r.userID = id;
            if (!s.friendsOf(me).remove(id)) {
                r.resultCode = 31704;
            }
            if (deleteType == V2TIM_FRIEND_TYPE_BOTH) {
                s.friendsOf(id).remove(me);
            }
            out.add(r);
        }
        V2TIMManager.value(callback, out);
    }

    /**
     * This stub has no login check here, unlike the SDK, which fails calls made before login with
     * a not-logged-in error.
     */
    public void addToBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        StandInServer s = StandInServer.get();
        List<V2TIMFriendOperationResult> out = new ArrayList<>();
        for (String id : userIDList) {
            s.blackListOf(s.getLoginUser()).add(id);
            V2TIMFriendOperationResult r = new V2TIMFriendOperationResult();
            r.userID = id;
            out.add(r);
        }
        V2TIMManager.value(callback, out);
    }

    public void getBlackList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        StandInServer s = StandInServer.get();
        if (!s.isLoggedIn()) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMFriendInfo> out = new ArrayList<>();
        for (String id : new ArrayList<>(s.blackListOf(s.getLoginUser()))) {
            V2TIMFriendInfo f = new V2TIMFriendInfo();
            f.userID = id;
            f.userProfile = V2TIMUserInfo.fill(new V2TIMUserFullInfo(), id);
            out.add(f);
        }
        V2TIMManager.value(callback, out);
    }

    /** Adds a known user as a friend of both sides (no confirmation in the stand-in). */
    public void addFriend(V2TIMFriendAddApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        StandInServer s = StandInServer.get();
        // When logged out, this stub fails with the user-not-found code, unlike the SDK, which
        // reports a not-logged-in error.
        if (!s.isLoggedIn() || !s.users.containsKey(application.userID)) {
            V2TIMManager.fail(callback, 30010, "user not found");
            return;
        }
        s.addFriends(s.getLoginUser(), application.userID);
        V2TIMFriendOperationResult r = new V2TIMFriendOperationResult();
        r.userID = application.userID;
        V2TIMManager.value(callback, r);
    }
}
