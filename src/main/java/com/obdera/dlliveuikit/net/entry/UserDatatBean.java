package com.obdera.dlliveuikit.net.entry;

/**
 * The answer of the phone bind calls: "0" ok, "-2" and "-5" refused.
 */
public class UserDatatBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
