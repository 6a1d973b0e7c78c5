/* Stand-in for the Tencent IM SDK (com.tencent.imsdk v1 API, over the same store as v2); see StandInServer. */
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMGroupReceiveMessageOpt;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one group's details as plain values. set fills every field at once and copies the custom
 * map it is given, and the getters hand back the stored fields. Before set runs, recvOpt is
 * ReceiveAndNotify, custom is an empty map, and the other object fields are null.
 */
public class TIMGroupDetailInfo {
    private String groupId;
    private String groupName;
    private String groupOwner;
    private String faceUrl;
    private String groupType;
    private String notification;
    private String introduction;
    private long memberNum;
    private int role;
    private TIMGroupReceiveMessageOpt recvOpt = TIMGroupReceiveMessageOpt.ReceiveAndNotify;
    private Map<String, byte[]> custom = new HashMap<>();

    /** Filled by the stand-in's group manager. */
    public void set(String groupId, String groupName, String groupOwner, String faceUrl, String groupType,
                    String notification, String introduction, long memberNum, Map<String, byte[]> custom, int role,
                    TIMGroupReceiveMessageOpt recvOpt) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupOwner = groupOwner;
        this.faceUrl = faceUrl;
        this.groupType = groupType;
        this.notification = notification;
        this.introduction = introduction;
        this.memberNum = memberNum;
        this.custom = new HashMap<>(custom);
        this.role = role;
        this.recvOpt = recvOpt;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupOwner() {
        return groupOwner;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getGroupNotification() {
        return notification;
    }

    public String getGroupIntroduction() {
        return introduction;
    }

    public long getMemberNum() {
        return memberNum;
    }

    public Map<String, byte[]> getCustom() {
        return custom;
    }

    public int getRole() {
        return role;
    }

    public TIMGroupReceiveMessageOpt getRecvOpt() {
        return recvOpt;
    }
}
