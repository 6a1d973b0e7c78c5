/*
 * Holds one group notice as a plain bean. Every field has a getter and a setter, and implementing
 * Serializable lets a notice be put into an Intent extra or a Bundle.
 */
package cdel.com.imcommonuilib.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's shape. Adding, removing
 * or retyping a field changes that value, and instances serialized before the change can then no
 * longer be read.
 */
public class Notice implements Serializable {
    private String noticeID;
    private String groupID;
    private String identifier;
    private String groupShowName;
    private String roleName;
    private String openTime;
    private String content;
    /**
     * Kept as an int flag, not a boolean, exactly as the reply supplies it.
     */
    private int isRead;

    public String getNoticeID() {
        return noticeID;
    }

    public void setNoticeID(String noticeID) {
        this.noticeID = noticeID;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getGroupShowName() {
        return groupShowName;
    }

    public void setGroupShowName(String groupShowName) {
        this.groupShowName = groupShowName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
