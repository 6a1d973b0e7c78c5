/*
 * Carries the replay login data as plain text fields with getters and setters and no checks, and
 * the fields a platform does not use stay null. Being Serializable, the object, tokens and keys
 * included, can be written out and passed on as one value.
 */
package com.obdera.dllivesdk.entry;

import java.io.Serializable;

/**
 * What a replay login needs, for either platform (cc or liveplus).
 */
public class DLReplayLoginInfo implements Serializable {
    private String platformCode;
    /**
     * The names differ from DLLiveLoginInfo (roomID here, SDKRoomId and liveRoomId there), so
     * copying from one class to the other goes field by field.
     */
    private String roomID;
    private String userID;
    /**
     * liveId and replayId are separate fields; setting one leaves the other null.
     */
    private String liveId;
    private String replayId;
    private String viewerName;
    private String viewerToken;
    private String accessId;
    private String accessKey;

    public String getPlatformCode() {
        return platformCode;
    }

    public void setPlatformCode(String platformCode) {
        this.platformCode = platformCode;
    }

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getReplayId() {
        return replayId;
    }

    public void setReplayId(String replayId) {
        this.replayId = replayId;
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
}
