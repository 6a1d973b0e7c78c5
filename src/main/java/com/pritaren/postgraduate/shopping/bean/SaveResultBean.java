/*
 * Holds the save answer's code, message and the id of the saved record, all strings with setters,
 * so a parser can fill it or a caller can build one by hand.
 */
package com.pritaren.postgraduate.shopping.bean;

/**
 * Answer of saving the pick-up contact.
 */
public class SaveResultBean {
    private String code;
    private String msg;
    private String postHisId;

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

    public String getPostHisId() {
        return postHisId;
    }

    public void setPostHisId(String postHisId) {
        this.postHisId = postHisId;
    }

}
