/*
 * Holds one logged-in device as seven text fields, each with a getter and setter; implementing
 * Serializable lets an instance travel through Java serialization, such as an Intent extra.
 */
package com.pritaren.postgraduate.personal.bean;

import java.io.Serializable;

/**
 * One device the account has logged in on (beself "1": this device).
 */
public class DeviceBean implements Serializable {
    private String id;
    private String appname;
    /**
     * loginTime is kept as text; nothing here parses or formats it.
     */
    private String loginTime;
    private String mname;
    private String mid;
    /**
     * beself and delflag are strings, so a check compares text with equals on a constant, which
     * stays false when the field is null.
     */
    private String beself;
    private String delflag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getMname() {
        return mname;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getBeself() {
        return beself;
    }

    public void setBeself(String beself) {
        this.beself = beself;
    }

    public String getDelflag() {
        return delflag;
    }

    public void setDelflag(String delflag) {
        this.delflag = delflag;
    }

}
