/* Stand-in for the Tencent IM SDK (com.tencent.imsdk v1 API, over the same store as v2); see StandInServer. */
package com.tencent.imsdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Filled from a member held in the in-process StandInServer store, where the real SDK fills it
 * from Tencent's IM servers.
 */
public class TIMGroupMemberInfo implements Serializable {
    private String user;
    private String nameCard;
    private int role;
    private long joinTime;
    private long silenceSeconds;
    private Map<String, byte[]> customInfo = new HashMap<>();

    public TIMGroupMemberInfo() {
    }

    public TIMGroupMemberInfo(String user) {
        this.user = user;
    }

    static TIMGroupMemberInfo of(StandInServer.Member m, TIMGroupMemberInfo into) {
        into.user = m.userId;
        into.nameCard = m.nameCard == null ? "" : m.nameCard;
        into.role = m.role;
        into.joinTime = m.joinTime;
        into.silenceSeconds = Math.max(0, m.muteUntil - System.currentTimeMillis() / 1000);
        into.customInfo = new HashMap<>(m.customInfo);
        return into;
    }

    public String getUser() {
        return user;
    }

    public String getNameCard() {
        return nameCard;
    }

    public void setNameCard(String nameCard) {
        this.nameCard = nameCard;
    }

    public int getRole() {
        return role;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public long getSilenceSeconds() {
        return silenceSeconds;
    }

    public Map<String, byte[]> getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(Map<String, byte[]> customInfo) {
        this.customInfo = customInfo;
    }
}
