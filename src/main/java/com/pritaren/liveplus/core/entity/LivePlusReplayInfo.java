/*
 * Gathers what a replay login needs: the room, the user, the replay id, an access id and key pair,
 * and a flag for encryption support.
 */
package com.pritaren.liveplus.core.entity;

/**
 * What a liveplus replay login needs.
 */
public class LivePlusReplayInfo {
    /**
     * roomID and userID use a capital ID, unlike roomId and userId in the classroom login classes,
     * so code that copies between them must map the names by hand.
     */
    private String roomID;
    private String userID;
    private String replayId;
    private String accessId;
    private String accessKey;
    /**
     * supportEncrypt reads false when never set.
     */
    private boolean supportEncrypt;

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

    public String getReplayId() {
        return replayId;
    }

    public void setReplayId(String replayId) {
        this.replayId = replayId;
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

    public boolean isSupportEncrypt() {
        return supportEncrypt;
    }

    public void setSupportEncrypt(boolean supportEncrypt) {
        this.supportEncrypt = supportEncrypt;
    }
}
