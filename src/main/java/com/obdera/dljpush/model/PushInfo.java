package com.obdera.dljpush.model;

/**
 * Plain holder of message fields. pushId and pushContent can only be set, not read back. read is a
 * boolean, while jpush_message keeps isRead as an integer.
 */
public class PushInfo {
    private String action;
    private String publisher;
    private boolean read;
    private String categoryName;
    private String pushDate;
    private String pushContent;

    private String pushId;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getPushDate() {
        return pushDate;
    }

    public void setPushDate(String pushDate) {
        this.pushDate = pushDate;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }
}
