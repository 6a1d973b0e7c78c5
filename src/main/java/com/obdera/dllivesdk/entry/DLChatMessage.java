/*
 * Holds one chat line as plain fields with no checks: the sender is described by userid, userNick,
 * userRole and avatar, and the content by message or by the four gift fields.
 */
package com.obdera.dllivesdk.entry;

/**
 * One chat line of a live room as the UI shows it: a text message, or a gift (giftId, giftName, giftCount, giftPrice).
 */
public class DLChatMessage {
    /**
     * DLLiveChatLayout.deleteLocalMessage passes this id to its adapter to pick the line to
     * remove.
     */
    private String chatId;
    private String userid;
    private String userNick;
    /**
     * The role is held as a name in text, so it is compared as a string rather than as an int.
     */
    private String userRole;
    private String avatar;
    private String message;
    /**
     * The time is text, and no format is enforced here.
     */
    private String currentTime;
    private String groupId;
    /**
     * Defaults to false; only setIsSelf changes it.
     */
    private boolean isSelf;
    /**
     * An int that reads 0 when it was never set.
     */
    private int chatItemType;
    private String giftId;
    private String giftName;
    /**
     * Count and price are text, so they must be parsed before any arithmetic; "3" and "03" are
     * different strings here.
     */
    private String giftCount;
    private String giftPrice;

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setIsSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public int getChatItemType() {
        return chatItemType;
    }

    public void setChatItemType(int chatItemType) {
        this.chatItemType = chatItemType;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(String giftCount) {
        this.giftCount = giftCount;
    }

    public String getGiftPrice() {
        return giftPrice;
    }

    public void setGiftPrice(String giftPrice) {
        this.giftPrice = giftPrice;
    }
}
