/*
 * Holds a live room's settings as strings: identity, name, type and layout, per-role passwords,
 * student auth settings, scheduled start and end, robot count, description, creation time, two
 * feature flags and the IM group ID. Nearly all members are plain get/set pairs.
 * isSupportGiftGiving and isSupportFeedback turn the two flag strings into booleans, and only the
 * exact string "1" switches a feature on.
 */
package com.pritaren.liveplus.core.entity;

/**
 * 直播间实体类
 */

public class LivePlusRoomEntity {

    /**
     * 房间信息
     */
    private String roomId;
    private String accountId;
    private String roomName;
    private String roomType;
    private String layoutType;
    private String teacherPwd;
    private String assistantPwd;
    private String patrolPwd;
    private String stuAuthType;
    private String stuPwd;
    private String preStart;
    private String preEnd;
    private String robotNum;
    private String desc;
    private String createTime;
    /**
     * Gift switch read by isSupportGiftGiving. "0", "true", " 1" and null all read as off.
     */
    private String dlcoin;
    /**
     * Feedback switch, read by isSupportFeedback under the same "1"-only rule.
     */
    private String supportFeedback;
    /**
     * 群组 Id
     */
    private String groupIdIM;


    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    public String getTeacherPwd() {
        return teacherPwd;
    }

    public void setTeacherPwd(String teacherPwd) {
        this.teacherPwd = teacherPwd;
    }

    public String getAssistantPwd() {
        return assistantPwd;
    }

    public void setAssistantPwd(String assistantPwd) {
        this.assistantPwd = assistantPwd;
    }

    public String getPatrolPwd() {
        return patrolPwd;
    }

    public void setPatrolPwd(String patrolPwd) {
        this.patrolPwd = patrolPwd;
    }

    public String getStuAuthType() {
        return stuAuthType;
    }

    public void setStuAuthType(String stuAuthType) {
        this.stuAuthType = stuAuthType;
    }

    public String getStuPwd() {
        return stuPwd;
    }

    public void setStuPwd(String stuPwd) {
        this.stuPwd = stuPwd;
    }

    public String getPreStart() {
        return preStart;
    }

    public void setPreStart(String preStart) {
        this.preStart = preStart;
    }

    public String getPreEnd() {
        return preEnd;
    }

    public void setPreEnd(String preEnd) {
        this.preEnd = preEnd;
    }

    public String getRobotNum() {
        return robotNum;
    }

    public void setRobotNum(String robotNum) {
        this.robotNum = robotNum;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * The accessor pair is spelled DlCoin while the field is dlcoin, so callers and any name-based
     * mapping see the DlCoin form.
     */
    public String getDlCoin() {
        return dlcoin;
    }

    public void setDlCoin(String dlcoin) {
        this.dlcoin = dlcoin;
    }

    public String getSupportFeedback() {
        return supportFeedback;
    }

    public void setSupportFeedback(String supportFeedback) {
        this.supportFeedback = supportFeedback;
    }

    public String getGroupIdIM() {
        return groupIdIM;
    }

    public void setGroupIdIM(String groupIdIM) {
        this.groupIdIM = groupIdIM;
    }

    /**
     * 是否支持礼物(dlcoin==1，即直播间支持礼物)
     *
     * @return
     */
    public boolean isSupportGiftGiving() {
        // The equals call is on the constant, so a null dlcoin does not throw and yields false.
        if ("1".equals(dlcoin)) {
            return true;
        }
        return false;
    }

    public boolean isSupportFeedback() {
        // Same pattern as the gift check: a null or any value other than "1" returns false.
        if ("1".equals(supportFeedback)) {
            return true;
        }
        return false;
    }
}
