package com.obdera.webcast.vo;

/**
 * One row of the room's chat. msgType picks the row layout: 1 audio, 2 video, 3 image, 0 text.
 * uploadState -1 marks a failed upload; uploadPro is the upload progress in percent.
 */
public class MsgEntity {
    private int msgType;
    private String date;
    private String name;
    private String fromMobile = "0";
    private int uploadPro;
    private int uploadState;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFromMobile() {
        return fromMobile;
    }

    public void setFromMobile(String fromMobile) {
        this.fromMobile = fromMobile;
    }

    public int getUploadPro() {
        return uploadPro;
    }

    public void setUploadPro(int uploadPro) {
        this.uploadPro = uploadPro;
    }

    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }
}
