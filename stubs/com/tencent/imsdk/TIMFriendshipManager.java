/* Stand-in for the Tencent IM SDK (com.tencent.imsdk v1 API, over the same store as v2); see StandInServer. */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    public int getSelfProfile(TIMValueCallBack<TIMUserProfile> callback) {
        StandInServer s = StandInServer.get();
        if (!s.isLoggedIn()) {
            s.post(() -> callback.onError(6014, "not logged in"));
            return 6014;
        }
        TIMUserProfile p = TIMUserProfile.of(s.user(s.getLoginUser()));
        s.post(() -> callback.onSuccess(p));
        return 0;
    }

    /** The cached profile of a user, or null if none is known. */
    public TIMUserProfile queryUserProfile(String identifier) {
        StandInServer.User u = StandInServer.get().users.get(identifier);
        return u == null ? null : TIMUserProfile.of(u);
    }

    public void getUsersProfile(List<String> identifiers, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> callback) {
        StandInServer s = StandInServer.get();
        List<TIMUserProfile> out = new ArrayList<>();
        for (String id : identifiers) {
            StandInServer.User u = s.users.get(id);
            if (u != null) {
                out.add(TIMUserProfile.of(u));
            }
        }
        s.post(() -> callback.onSuccess(out));
    }
}
