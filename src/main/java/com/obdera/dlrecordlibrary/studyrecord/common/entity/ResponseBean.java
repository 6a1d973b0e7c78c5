package com.obdera.dlrecordlibrary.studyrecord.common.entity;

/**
 * The "result" of a study-record upload: code 1 is success, msg says why not.
 */
public class ResponseBean {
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

    @Override
    public String toString() {
        return "ResponseBean{code=" + code + ", msg='" + msg + "'}";
    }
}
