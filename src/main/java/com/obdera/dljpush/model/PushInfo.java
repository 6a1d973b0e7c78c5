package com.obdera.dljpush.model;

/**
 * Plain holder of message fields. action and msg can only be set, not read back. read is a
 * boolean, while jpush_message keeps isRead as an integer.
 */
public class PushInfo {
    private String msgId;
    private String title;
    private boolean read;
    private String data;
    private String content;
    private String msg;

    private String action;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
