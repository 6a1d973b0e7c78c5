package com.pritaren.postgraduate.message.entity.gson;

/**
 * The common answer of the message requests: a code and its message.
 */
public class GsonCommonRes {
    private int code;
    private String msg;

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
}
