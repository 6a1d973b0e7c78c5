/* Stand-in for the Tencent IM SDK (com.tencent.imsdk v2 API); see com.tencent.imsdk.StandInServer. */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.StandInServer;

public class V2TIMUserInfo {
    String userID;
    String nickName;
    String faceUrl;

    static <T extends V2TIMUserInfo> T fill(T info, String userID) {
        StandInServer.User u = StandInServer.get().users.get(userID);
        info.userID = userID;
        if (u != null) {
            info.nickName = u.nickName;
            info.faceUrl = u.faceUrl;
        }
        return info;
    }

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
