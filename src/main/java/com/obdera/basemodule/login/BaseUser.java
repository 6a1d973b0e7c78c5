/*
 * Deprecated facade over RealBaseUser: each property pair forwards to the wrapped object, so reads
 * and writes go straight to that object and are seen by anything else holding it. When the wrapped
 * object is null, every getter returns an empty string and every setter does nothing. Otherwise a
 * getter returns whatever RealBaseUser returns, which may itself be null or empty.
 */
package com.obdera.basemodule.login;

import com.obdera.businesscommon.user.RealBaseUser;

/**
 * General user information.
 */
@Deprecated
public class BaseUser {
    /**
     * Never reassigned after construction; only the second constructor can make it null.
     */
    private final RealBaseUser realBaseUser;

    /**
     * Starts from a new RealBaseUser, so getters here return its defaults and setters take effect.
     */
    public BaseUser() {
        realBaseUser = new RealBaseUser();
    }

    /**
     * Stores the given object itself, not a copy; a null argument yields a wrapper whose setters
     * are ignored.
     */
    public BaseUser(RealBaseUser user) {
        realBaseUser = user;
    }

    public String getUid() {
        // Example: new BaseUser(null).getUid() returns "", while new BaseUser().getUid() returns
        // the fresh RealBaseUser's own uid value.
        if (realBaseUser != null) {
            return realBaseUser.getUid();
        }
        return "";
    }

    public void setUid(String uid) {
        // Example: new BaseUser(null).setUid("7") changes nothing, and a later getUid() still
        // returns "".
        if (realBaseUser != null) {
            realBaseUser.setUid(uid);
        }
    }

    public String getSid() {
        if (realBaseUser != null) {
            return realBaseUser.getSid();
        }
        return "";
    }

    /**
     * Setting sid does not touch uid or any other property; each setter here forwards exactly one
     * field.
     */
    public void setSid(String sid) {
        if (realBaseUser != null) {
            realBaseUser.setSid(sid);
        }
    }

    public String getCode() {
        if (realBaseUser != null) {
            return realBaseUser.getCode();
        }
        return "";
    }

    public void setCode(String code) {
        if (realBaseUser != null) {
            realBaseUser.setCode(code);
        }
    }

    public String getUserName() {
        if (realBaseUser != null) {
            return realBaseUser.getUserName();
        }
        return "";
    }

    public void setUserName(String userName) {
        if (realBaseUser != null) {
            realBaseUser.setUserName(userName);
        }
    }

    public String getUserPsw() {
        if (realBaseUser != null) {
            return realBaseUser.getUserPsw();
        }
        return "";
    }

    public void setUserPsw(String userPsw) {
        if (realBaseUser != null) {
            realBaseUser.setUserPsw(userPsw);
        }
    }

    /**
     * Offline time is passed through as a String; any parsing is left to the caller.
     */
    public String getOfflineTime() {
        if (realBaseUser != null) {
            return realBaseUser.getOfflineTime();
        }
        return "";
    }

    public void setOfflineTime(String offlineTime) {
        if (realBaseUser != null) {
            realBaseUser.setOfflineTime(offlineTime);
        }
    }

    public String getFullName() {
        if (realBaseUser != null) {
            return realBaseUser.getFullName();
        }
        return "";
    }

    public void setFullName(String fullName) {
        if (realBaseUser != null) {
            realBaseUser.setFullName(fullName);
        }
    }

    public String getSchoolID() {
        if (realBaseUser != null) {
            return realBaseUser.getSchoolID();
        }
        return "";
    }

    public void setSchoolID(String schoolID) {
        if (realBaseUser != null) {
            realBaseUser.setSchoolID(schoolID);
        }
    }

    /**
     * Same null rule as the other getters; the image URL string is not checked or altered here.
     */
    public String getImgurl() {
        if (realBaseUser != null) {
            return realBaseUser.getImgurl();
        }
        return "";
    }

    public void setImgurl(String imgurl) {
        if (realBaseUser != null) {
            realBaseUser.setImgurl(imgurl);
        }
    }

    public String getMsg() {
        if (realBaseUser != null) {
            return realBaseUser.getMsg();
        }
        return "";
    }

    public void setMsg(String msg) {
        if (realBaseUser != null) {
            realBaseUser.setMsg(msg);
        }
    }

    public String getUnionID() {
        if (realBaseUser != null) {
            return realBaseUser.getUnionID();
        }
        return "";
    }

    public void setUnionID(String unionID) {
        if (realBaseUser != null) {
            realBaseUser.setUnionID(unionID);
        }
    }

    public String getLoginType() {
        if (realBaseUser != null) {
            return realBaseUser.getLoginType();
        }
        return "";
    }

    public void setLoginType(String loginType) {
        if (realBaseUser != null) {
            realBaseUser.setLoginType(loginType);
        }
    }

    /**
     * Nickname and userName are separate properties on RealBaseUser, each with its own setter.
     */
    public String getNickName() {
        if (realBaseUser != null) {
            return realBaseUser.getNickName();
        }
        return "";
    }

    public void setNickName(String nickName) {
        if (realBaseUser != null) {
            realBaseUser.setNickName(nickName);
        }
    }

    public String getMobilePhone() {
        if (realBaseUser != null) {
            return realBaseUser.getMobilePhone();
        }
        return "";
    }

    public void setMobilePhone(String mobilePhone) {
        if (realBaseUser != null) {
            realBaseUser.setMobilePhone(mobilePhone);
        }
    }

    public String getEmail() {
        if (realBaseUser != null) {
            return realBaseUser.getEmail();
        }
        return "";
    }

    public void setEmail(String email) {
        if (realBaseUser != null) {
            realBaseUser.setEmail(email);
        }
    }

    /**
     * Returned as a String like every other property in this class; no conversion happens here.
     */
    public String getNotify() {
        if (realBaseUser != null) {
            return realBaseUser.getNotify();
        }
        return "";
    }

    public void setNotify(String notify) {
        if (realBaseUser != null) {
            realBaseUser.setNotify(notify);
        }
    }

    public String getSex() {
        if (realBaseUser != null) {
            return realBaseUser.getSex();
        }
        return "";
    }

    /**
     * As with every setter here, a null sex argument is passed on unchanged when a RealBaseUser is
     * wrapped.
     */
    public void setSex(String sex) {
        if (realBaseUser != null) {
            realBaseUser.setSex(sex);
        }
    }
}
