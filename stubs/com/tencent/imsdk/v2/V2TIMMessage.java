/* Stand-in for the Tencent IM SDK (com.tencent.imsdk v2 API); see com.tencent.imsdk.StandInServer. */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.StandInServer;

import java.util.ArrayList;
import java.util.List;

public class V2TIMMessage {
    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;
    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;
    public static final int V2TIM_ELEM_TYPE_VIDEO = 5;
    public static final int V2TIM_ELEM_TYPE_FILE = 6;
    public static final int V2TIM_ELEM_TYPE_LOCATION = 7;
    public static final int V2TIM_ELEM_TYPE_FACE = 8;
    public static final int V2TIM_ELEM_TYPE_GROUP_TIPS = 9;

    String msgID = "";
    long timestamp;
    long seq;
    String sender = "";
    /** the group of a group message */
    String groupID;
    /** the two sides of a one-to-one message */
    String fromUser;
    String toUser;
    int status = V2TIM_MSG_STATUS_SENDING;
    int elemType = V2TIM_ELEM_TYPE_NONE;
    V2TIMTextElem textElem;
    V2TIMCustomElem customElem;
    V2TIMImageElem imageElem;
    V2TIMFileElem fileElem;
    V2TIMFaceElem faceElem;
    List<String> groupAtUserList = new ArrayList<>();

    public String getMsgID() {
        return msgID;
    }

    /** seconds */
    public long getTimestamp() {
        return timestamp;
    }

    public long getSeq() {
        return seq;
    }

    public String getSender() {
        return sender;
    }

    /**
     * getNickName, getFaceUrl and getNameCard look the sender up on the in-memory server each time
     * they are read, so they follow later profile changes, whereas the SDK returns the profile
     * that came with the message.
     */
    public String getNickName() {
        StandInServer.User u = StandInServer.get().users.get(sender);
        return u == null ? null : u.nickName;
    }

    public String getFaceUrl() {
        StandInServer.User u = StandInServer.get().users.get(sender);
        return u == null ? null : u.faceUrl;
    }

    public String getNameCard() {
        if (groupID == null) {
            return null;
        }
        StandInServer.Member m = StandInServer.get().member(groupID, sender);
        return m == null ? null : m.nameCard;
    }

    public String getGroupID() {
        return groupID;
    }

    /** For a one-to-one message, the other side of the conversation. */
    public String getUserID() {
        if (groupID != null || fromUser == null) {
            return null;
        }
        return isSelf() ? toUser : fromUser;
    }

    public int getStatus() {
        return status;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public V2TIMImageElem getImageElem() {
        return imageElem;
    }

    public V2TIMFileElem getFileElem() {
        return fileElem;
    }

    public V2TIMFaceElem getFaceElem() {
        return faceElem;
    }

    public boolean isSelf() {
        return sender != null && sender.equals(StandInServer.get().getLoginUser());
    }

    public List<String> getGroupAtUserList() {
        return groupAtUserList;
    }

    private String cloudCustomData = "";

    /** Data the sender attaches to the message, kept with it on the server. */
    public void setCloudCustomData(String data) {
        cloudCustomData = data == null ? "" : data;
    }

    public String getCloudCustomData() {
        return cloudCustomData;
    }
}
