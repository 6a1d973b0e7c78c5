/* Stand-in for the Tencent IM SDK (com.tencent.imsdk v2 API); see com.tencent.imsdk.StandInServer. */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.StandInServer;

public class V2TIMGroupMemberInfo {
    String userID;
    String nickName;
    String nameCard;
    String faceUrl;

    static <T extends V2TIMGroupMemberInfo> T fill(T info, String groupID, String userID) {
        StandInServer.User u = StandInServer.get().users.get(userID);
        StandInServer.Member m = StandInServer.get().member(groupID, userID);
        info.userID = userID;
        if (u != null) {
            info.nickName = u.nickName;
            info.faceUrl = u.faceUrl;
        }
        if (m != null) {
            info.nameCard = m.nameCard;
        }
        return info;
    }

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNameCard() {
        return nameCard;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
