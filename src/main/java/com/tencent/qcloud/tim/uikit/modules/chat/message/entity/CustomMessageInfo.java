/*
 * One entry of a merged message: sender name, account and avatar, a timestamp, a type string and
 * content of any shape.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.message.entity;

public class CustomMessageInfo {
    /**
     * Shown as the row's name when non-empty; otherwise the content holder falls back to
     * send_Account.
     */
    private String send_Name;
    private String send_Account;
    private String send_Avatar;
    private long msgTimestamp;
    /**
     * The adapter converts this string into the view type that picks the holder class.
     */
    private String MsgType;
    /**
     * Kept untyped; the audio holder turns it into JSON and parses that JSON back as
     * CustomSoundMessage, so any object whose JSON has the matching keys works.
     */
    private Object MsgContent;


    public String getSend_Account() {
        return send_Account;
    }

    public void setSend_Account(String send_Account) {
        this.send_Account = send_Account;
    }

    public String getSend_Avatar() {
        return send_Avatar;
    }

    public void setSend_Avatar(String send_Avatar) {
        this.send_Avatar = send_Avatar;
    }

    public long getMsgTimestamp() {
        return msgTimestamp;
    }

    public void setMsgTimestamp(long msgTimestamp) {
        this.msgTimestamp = msgTimestamp;
    }

    public String getMsgType() {
        return MsgType;
    }

    public void setMsgType(String msgType) {
        MsgType = msgType;
    }

    public Object getMsgContent() {
        return MsgContent;
    }

    public void setMsgContent(Object msgContent) {
        MsgContent = msgContent;
    }

    public String getSend_Name() {
        return send_Name;
    }

    public void setSend_Name(String send_Name) {
        this.send_Name = send_Name;
    }

}
