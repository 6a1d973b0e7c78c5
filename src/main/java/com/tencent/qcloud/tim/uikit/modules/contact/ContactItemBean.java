/*
 * Contact row data built from one of three SDK records. Each covert method copies the fields that
 * record offers into this bean and returns the same bean, so a new instance can be filled in one
 * expression. Fields a converter does not touch keep their earlier values, so a bean reused across
 * converters holds data from both. The bean implements Serializable, so it can be written with
 * Java serialization.
 */
package com.tencent.qcloud.tim.uikit.modules.contact;

import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;

import java.io.Serializable;

/** A contact row: a friend, a group or a group member. */
public class ContactItemBean implements Serializable {
    /**
     * The user ID for friends and members, the group ID for groups.
     */
    private String id;
    /**
     * Holds the friend remark, the group name or the member name card, depending on which
     * converter filled the bean.
     */
    private String remark;
    private String nickname;
    private String avatarurl;
    private boolean isGroup;
    /**
     * Set by the caller; for example, ContactListView flags every contact it loads from the
     * blacklist.
     */
    private boolean isBlackList;
    /** the member's "userType" custom data: classTeacher, subjectTeacher, admin, or "" */
    private String userType = "";

    public ContactItemBean() {
    }

    public ContactItemBean(String id) {
        this.id = id;
    }

    public ContactItemBean covertTIMFriend(V2TIMFriendInfo friend) {
        id = friend.getUserID();
        remark = friend.getFriendRemark();
        // Without a profile, the nickname and avatar keep whatever the bean held before.
        if (friend.getUserProfile() != null) {
            nickname = friend.getUserProfile().getNickName();
            avatarurl = friend.getUserProfile().getFaceUrl();
        }
        return this;
    }

    public ContactItemBean covertTIMGroupBaseInfo(V2TIMGroupInfo group) {
        id = group.getGroupID();
        // The group name is kept in remark, and nickname is not touched for groups.
        remark = group.getGroupName();
        avatarurl = group.getFaceUrl();
        // Marks the bean as a group; the other converters do not set it back to false.
        isGroup = true;
        return this;
    }

    public ContactItemBean covertTIMGroupMemberFullInfo(V2TIMGroupMemberFullInfo member) {
        id = member.getUserID();
        remark = member.getNameCard();
        nickname = member.getNickName();
        avatarurl = member.getFaceUrl();
        // Reads the "userType" key of the member's custom data; a missing map or missing key gives
        // the empty string.
        byte[] type = member.getCustomInfo() == null ? null : member.getCustomInfo().get("userType");
        // Decoded with the platform default charset, which on Android is UTF-8.
        userType = type == null ? "" : new String(type);
        return this;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public boolean isBlackList() {
        return isBlackList;
    }

    public void setBlackList(boolean blackList) {
        isBlackList = blackList;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
