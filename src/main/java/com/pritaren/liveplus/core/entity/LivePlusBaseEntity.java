/*
 * Carries a server answer made of a numeric code, a message and a payload typed only as Object, so
 * a reader must check the payload's type and cast it before use.
 */
package com.pritaren.liveplus.core.entity;

/**
 * The plain liveplus server answer: code, msg and data.
 */
public class LivePlusBaseEntity {
    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
