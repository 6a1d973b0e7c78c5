/*
 * Holds one push message as plain fields with getters and setters and no checks, so each value is
 * stored exactly as passed, null included. Twenty-one text fields and two int fields make up the
 * whole state, and the two ints read 0 until they are set.
 */
package com.obdera.dljpush.model;

import java.io.Serializable;

/**
 * One push message, as the parsers build it and the jpush_message table keeps it. isRead is 0 or 1.
 */
public class PushMessage implements Serializable {
    /**
     * action and pushAction are separate fields, so setting one leaves the other unchanged.
     * Because the class is Serializable, any field added here must itself be serializable, or
     * writing the object fails with NotSerializableException.
     */
    private String action;
    private String url;
    /**
     * pushID is kept apart from msgID, and nothing in this class ties the two together.
     */
    private String pushID;
    private String pushTitle;
    private String pushContent;
    /**
     * The date is kept as text, and this class enforces no format on it.
     */
    private String pushDate;
    private String pushCategory;
    private String categoryName;
    private String pushStyle;
    private String publisher;
    /**
     * msg and msgID are distinct fields; setting one never fills the other.
     */
    private String msg;
    private String msgID;
    private String type;
    private String questionID;
    private String pushSource;
    private String imageUrl;
    private String pushAction;
    /**
     * pushData is plain text, and this class does not parse whatever structure it may hold.
     */
    private String pushData;
    /**
     * rowNum is text, so comparing two values orders them as strings: "10" sorts before "9" unless
     * both are parsed first.
     */
    private String rowNum;
    private String styleName;
    private String uid;
    /**
     * This is an int rather than an Integer, so a value that was never set cannot be told apart
     * from 0.
     */
    private int msgCategoryId;
    /**
     * Nothing here keeps isRead to 0 or 1; setIsRead stores any int it is given.
     */
    private int isRead;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPushID() {
        return pushID;
    }

    public void setPushID(String pushID) {
        this.pushID = pushID;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public String getPushDate() {
        return pushDate;
    }

    public void setPushDate(String pushDate) {
        this.pushDate = pushDate;
    }

    public String getPushCategory() {
        return pushCategory;
    }

    public void setPushCategory(String pushCategory) {
        this.pushCategory = pushCategory;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getPushStyle() {
        return pushStyle;
    }

    public void setPushStyle(String pushStyle) {
        this.pushStyle = pushStyle;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQuestionID() {
        return questionID;
    }

    public void setQuestionID(String questionID) {
        this.questionID = questionID;
    }

    public String getPushSource() {
        return pushSource;
    }

    public void setPushSource(String pushSource) {
        this.pushSource = pushSource;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPushAction() {
        return pushAction;
    }

    public void setPushAction(String pushAction) {
        this.pushAction = pushAction;
    }

    public String getPushData() {
        return pushData;
    }

    public void setPushData(String pushData) {
        this.pushData = pushData;
    }

    public String getRowNum() {
        return rowNum;
    }

    public void setRowNum(String rowNum) {
        this.rowNum = rowNum;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getMsgCategoryId() {
        return msgCategoryId;
    }

    public void setMsgCategoryId(int msgCategoryId) {
        this.msgCategoryId = msgCategoryId;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    /** The message id of the data payload ("messageID"), kept as msgID. */
    public void setMessageID(String messageID) {
        // Writes msgID, the same field that setMsgID writes, so whichever of the two runs last
        // decides what getMsgID returns.
        this.msgID = messageID;
    }
}
