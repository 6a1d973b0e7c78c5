/* Stand-in for the Tencent IM SDK (com.tencent.imsdk v1 API, over the same store as v2); see StandInServer. */
package com.tencent.imsdk;

import java.io.Serializable;

public class TIMUserProfile implements Serializable {
    private String identifier;
    private String nickName;
    private String faceUrl;

    static TIMUserProfile of(StandInServer.User u) {
        TIMUserProfile p = new TIMUserProfile();
        p.identifier = u.id;
        p.nickName = u.nickName == null ? "" : u.nickName;
        p.faceUrl = u.faceUrl == null ? "" : u.faceUrl;
        return p;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
