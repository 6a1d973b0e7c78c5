/*
 * Holds one page of orders: a code, a message and the order list.
 */
package com.pritaren.postgraduate.shopping.bean.myorder;

import java.util.List;

/**
 * One page of the user's orders (code 1 on success).
 */
public class AllOrderEntity {
    /**
     * Unlike most answers here, code is an int, so compare it numerically.
     */
    private int code;
    private String msg;
    /**
     * Stays null until set, so check it before iterating.
     */
    private List<OrderListBean> orderList;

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

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderListBean> orderList) {
        this.orderList = orderList;
    }

}
