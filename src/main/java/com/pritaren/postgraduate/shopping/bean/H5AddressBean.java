/*
 * Holds a server answer's code, message and a result string that carries the page address; nothing
 * here checks code before result is read.
 */
package com.pritaren.postgraduate.shopping.bean;

/**
 * Answer carrying the confirm-order page address.
 */
public class H5AddressBean {
    private String code;
    private String msg;
    private String result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getResult() {
        return result;
    }

}
