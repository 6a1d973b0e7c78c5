/*
 * Flattens a login response's user record into this session user object: loginUser copies each
 * field of a LoginUser.User into the inherited base-user properties and into the binding,
 * registration and new-user flags kept here. The extra fields are plain get/set properties, so the
 * object holds whatever the last loginUser call or setter wrote.
 */
package com.obdera.dllogin.model.entity;

import com.obdera.businesscommon.user.RealBaseUser;

import java.io.Serializable;

/**
 * LoginUser与User实体类结合
 */

public class User extends RealBaseUser implements Serializable {
    private String bindCode;
    private String protalUserName;
    private boolean registerFlag;
    private String isBindWechat;
    private String isBindGzh;
    private String isNewUser;

    /**
     * Reads every value from data first and then sets them one for one; getSsouid feeds setUid,
     * getSid feeds setSid, and getProtalUserName feeds setProtalUserName. Null values in data are
     * written as null and replace what was held before. data itself must not be null.
     */
    public void loginUser(LoginUser.User data) {
        String code = data.getCode();
        String msg = data.getMsg();
        String ssoUid = data.getSsouid();
        String userID = data.getSid();
        String userName = data.getUsername();
        String fullName = data.getFullname();
        String schoolID = data.getSchoolID();
        String imgurl = data.getIconUrl();
        String nickName = data.getNickName();
        String portalUseName = data.getProtalUserName();
        String mobilePhone = data.getMobilePhone();
        String email = data.getEmail();
        String isNotify = data.getNotify();
        String sex = data.getSex();
        String bindCode = data.getBindCode();
        setCode(code);
        setMsg(msg);
        setBindCode(bindCode);
        setUid(ssoUid);
        setUserName(userName);
        setSex(sex);
        setSid(userID);
        setFullName(fullName);
        setSchoolID(schoolID);
        setImgurl(imgurl);
        setNickName(nickName);
        setMobilePhone(mobilePhone);
        setEmail(email);
        setNotify(isNotify);
        setProtalUserName(portalUseName);
        // registerFlag is a primitive, so it reads false until loginUser or the setter writes it.
        setRegisterFlag(data.isRegisterFlag());
        setIsBindWechat(data.getIsBindWechat());
        setIsBindGzh(data.getIsBindGzh());
        setIsNewUser(data.getIsNewUser());
    }

    public String getProtalUserName() {
        return protalUserName;
    }

    public void setProtalUserName(String protalUserName) {
        this.protalUserName = protalUserName;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public boolean isRegisterFlag() {
        return registerFlag;
    }

    public void setRegisterFlag(boolean registerFlag) {
        this.registerFlag = registerFlag;
    }

    public String getIsBindWechat() {
        return isBindWechat;
    }

    public void setIsBindWechat(String isBindWechat) {
        this.isBindWechat = isBindWechat;
    }

    public String getIsBindGzh() {
        return isBindGzh;
    }

    public void setIsBindGzh(String isBindGzh) {
        this.isBindGzh = isBindGzh;
    }

    public String getIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(String isNewUser) {
        this.isNewUser = isNewUser;
    }
}
