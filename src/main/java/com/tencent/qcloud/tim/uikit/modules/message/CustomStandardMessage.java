/*
 * A bean of four strings for a custom message's type code, type name, content and detail data,
 * with plain getters and setters. Its no-argument constructor and plain fields suit JSON mapping
 * such as GsonUtil's.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

public class CustomStandardMessage {
    private String msgType;
    private String msgTypeName;
    private String msgContent;
    private String msgDetailData;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgTypeName() {
        return msgTypeName;
    }

    public void setMsgTypeName(String msgTypeName) {
        this.msgTypeName = msgTypeName;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgDetailData() {
        return msgDetailData;
    }

    public void setMsgDetailData(String msgDetailData) {
        this.msgDetailData = msgDetailData;
    }
}
