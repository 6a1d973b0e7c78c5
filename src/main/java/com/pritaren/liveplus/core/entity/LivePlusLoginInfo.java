/*
 * Gathers what a classroom login request needs: the room, the user's identity and display details,
 * and an access id and key pair.
 */
package com.pritaren.liveplus.core.entity;

/**
 * What a liveplus classroom login needs.
 */
public class LivePlusLoginInfo {
    private String roomId;
    private String userId;
    private String userName;
    private String account;
    private String userNick;
    /**
     * userRole is a primitive int, so it reads 0 when never set. Every other field is a String
     * that stays null until set.
     */
    private int userRole;
    private String avatar;
    /**
     * accessId and accessKey are set and read as two independent Strings; nothing checks that both
     * are present.
     */
    private String accessId;
    private String accessKey;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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
