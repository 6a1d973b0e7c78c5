package com.pritaren.postgraduate.shopping.bean;

/**
 * Deposit state of the products at checkout: code "1" with the deposit order to pay, "2" not allowed (msg).
 */
public class MixProductCheckBean {
    private String code;
    private String msg;
    private String orderID;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrderID() {
        return orderID;
    }

}
