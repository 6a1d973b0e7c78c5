/*
 * Wraps an SDK message with the fields the kit's views read: sender, the group and self flags, the
 * time in seconds, the kit's own type code, a send status, a display object and a local file path.
 * MessageInfoUtil fills it either for sending or from a received SDK message.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

/** One chat message as the kit shows it, over the IM message. */
public class MessageInfo {
    /**
     * These are the kit's own type codes, not the SDK's element type numbers; MessageInfoUtil maps
     * SDK element types onto them.
     */
    public static final int MSG_TYPE_TEXT = 0x00;
    public static final int MSG_TYPE_IMAGE = 0x20;
    public static final int MSG_TYPE_AUDIO = 0x30;
    public static final int MSG_TYPE_VIDEO = 0x40;
    public static final int MSG_TYPE_FILE = 0x50;
    public static final int MSG_TYPE_CUSTOM_FACE = 0x70;
    public static final int MSG_TYPE_CUSTOM = 0x80;
    /**
     * Outgoing messages start at MSG_STATUS_SENDING; converted messages copy the SDK's status
     * number unchanged.
     */
    public static final int MSG_STATUS_SENDING = 1;
    public static final int MSG_STATUS_SEND_SUCCESS = 2;
    public static final int MSG_STATUS_SEND_FAIL = 3;

    /**
     * Marked transient, so Java serialization and a default Gson skip the SDK object when this is
     * serialized.
     */
    private transient V2TIMMessage timMessage;
    /**
     * These start as empty strings rather than null. Outgoing messages keep the empty ID, since
     * only conversion sets it.
     */
    private String id = "";
    private String fromUser = "";
    private String groupNameCard;
    private boolean group;
    private boolean self;
    private long msgTime;
    private int msgType;
    private int status;
    /**
     * Holds the text itself for text messages and a display string for others, such as the decoded
     * custom data or a file name.
     */
    private Object extra;
    private String dataPath;
    private boolean checked;

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public void setTimMessage(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getGroupNameCard() {
        return groupNameCard;
    }

    public void setGroupNameCard(String groupNameCard) {
        this.groupNameCard = groupNameCard;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    /** seconds */
    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** the text shown for the message */
    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
