/*
 * Plain holder of a user's login fields: all strings, with getters and setters and no checks or
 * defaults. LoginUserProvider copies eight of them (userName, uid, userPsw, sid, unionID,
 * loginType, nickName, fullName) into a row and back. The other fields live only in memory or in
 * serialized copies.
 */
package com.obdera.businesscommon.user;

import java.io.Serializable;

/**
 * The user as the login answers it, and as the local user store (user.db, table user_login) keeps it.
 */
public class RealBaseUser implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class's shape. Adding,
     * removing or retyping a field makes earlier serialized copies fail to load. uid is the key
     * LoginUserProvider saves under, and getLoginUser also matches a name against it.
     */
    private String uid;
    private String sid;
    /**
     * code, offlineTime, schoolID, imgurl, msg, mobilePhone, email, notify and sex are not in
     * LoginUserProvider's row. A user read back from the store has them all null.
     */
    private String code;
    /**
     * The second column getLoginUser searches, next to userID.
     */
    private String userName;
    private String userPsw;
    private String offlineTime;
    private String fullName;
    private String schoolID;
    private String imgurl;
    private String msg;
    private String unionID;
    private String loginType;
    private String nickName;
    private String mobilePhone;
    private String email;
    private String notify;
    private String sex;

    public String getUid() {
        return uid;
    }

    /**
     * A null uid is saved under an empty-string lookup, so it cannot be found again by id.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPsw() {
        return userPsw;
    }

    public void setUserPsw(String userPsw) {
        this.userPsw = userPsw;
    }

    public String getOfflineTime() {
        return offlineTime;
    }

    public void setOfflineTime(String offlineTime) {
        this.offlineTime = offlineTime;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getSchoolID() {
        return schoolID;
    }

    public void setSchoolID(String schoolID) {
        this.schoolID = schoolID;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUnionID() {
        return unionID;
    }

    public void setUnionID(String unionID) {
        this.unionID = unionID;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNotify() {
        return notify;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
