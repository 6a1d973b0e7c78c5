package com.obdera.dlliveuikit.net.entry;

/**
 * The answer of ucGetInfo: code "-5" means no phone is bound.
 */
public class JudgeBindBean {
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
