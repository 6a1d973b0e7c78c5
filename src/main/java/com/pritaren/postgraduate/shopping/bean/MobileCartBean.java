package com.pritaren.postgraduate.shopping.bean;

/**
 * Answer of adding a live course to the cart.
 */
public class MobileCartBean {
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
