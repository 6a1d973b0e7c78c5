package com.obdera.dlnet.bean;

/** The envelope of the older url interfaces: {code, msg}. */
public class BaseGsonBean {
    private Integer code;
    private String msg;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
