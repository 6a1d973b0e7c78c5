/*
 * Carries the login data for a live room as plain text fields with getters and setters and no
 * checks. The ids of both platforms sit side by side, SDKUserId with liveUserId and SDKRoomId with
 * liveRoomId, so a caller fills the ones its platform uses and the rest stay null. Being
 * Serializable, the whole object, credentials included, can be written out and passed on as one
 * value.
 */
package com.obdera.dllivesdk.entry;

import java.io.Serializable;

/**
 * What a live-room login needs, for either platform (cc or liveplus).
 */
public class DLLiveLoginInfo implements Serializable {
    /**
     * platformCode is text, and nothing in this class checks it against which fields are filled.
     */
    private String platformCode;
    /**
     * Start and end times are text; no format and no order between the two is enforced here.
     */
    private String startTime;
    private String endTime;
    private String SDKUserId;
    private String liveUserId;
    private String SDKRoomId;
    private String liveRoomId;
    private String userName;
    private String userNick;
    /**
     * viewerName is held apart from userName and userNick, so setting one does not fill the
     * others.
     */
    private String viewerName;
    /**
     * Credential fields such as viewerToken and accessKey travel with every serialized copy of the
     * object.
     */
    private String viewerToken;
    private String groupId;
    private String account;
    /**
     * accessId and accessKey are stored as given; nothing here validates or encodes them.
     */
    private String accessId;
    private String accessKey;
    private String avatar;

    public String getPlatformCode() {
        return platformCode;
    }

    public void setPlatformCode(String platformCode) {
        this.platformCode = platformCode;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSDKUserId() {
        return SDKUserId;
    }

    public void setSDKUserId(String SDKUserId) {
        this.SDKUserId = SDKUserId;
    }

    public String getLiveUserId() {
        return liveUserId;
    }

    public void setLiveUserId(String liveUserId) {
        this.liveUserId = liveUserId;
    }

    public String getSDKRoomId() {
        return SDKRoomId;
    }

    public void setSDKRoomId(String SDKRoomId) {
        this.SDKRoomId = SDKRoomId;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getViewerName() {
        return viewerName;
    }

    public void setViewerName(String viewerName) {
        this.viewerName = viewerName;
    }

    public String getViewerToken() {
        return viewerToken;
    }

    public void setViewerToken(String viewerToken) {
        this.viewerToken = viewerToken;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccessId() {
        return accessId;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
