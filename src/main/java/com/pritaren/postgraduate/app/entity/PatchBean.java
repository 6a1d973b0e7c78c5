/*
 * Plain data holder for code, msg, an isPatchActivation string, a status flag and a packageID,
 * with no logic of its own.
 */
package com.pritaren.postgraduate.app.entity;

public class PatchBean {

    private String code;
    private String msg;
    private String isPatchActivation;
    private boolean status;
    /**
     * packageID is a primitive int, so an unset value reads as 0 rather than null.
     */
    private int packageID;

    public String getCode() {
        return code;
    }

    public int getPackageID() {
        return packageID;
    }

    public void setPackageID(int packageID) {
        this.packageID = packageID;
    }

    public void setCode(String code) {
        this.code = code;
    }


    public String getIsPatchActivation() {
        return isPatchActivation;
    }

    public void setIsPatchActivation(String isPatchActivation) {
        this.isPatchActivation = isPatchActivation;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
