package com.obdera.webcast.vo;

/** An audio or video row of the room's chat: its length in seconds and the width its button shows at. */
public class ChatMsgEntity extends MsgEntity {
    private int timeLen;
    private int mediaShowLen;

    public int getTimeLen() {
        return timeLen;
    }

    public void setTimeLen(int timeLen) {
        this.timeLen = timeLen;
    }

    public int getMediaShowLen() {
        return mediaShowLen;
    }

    public void setMediaShowLen(int mediaShowLen) {
        this.mediaShowLen = mediaShowLen;
    }
}
