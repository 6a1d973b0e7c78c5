/*
 * Holds one order as shown in the order list: money amounts, pay, send, logistics and invoice
 * state, product counts, times, and the order's detail lines. It is a plain bean of private fields
 * with matching getters and setters and no logic of its own, so every value is exactly what was
 * last set. It implements Serializable, so any OrderDetailListBean held in orderDetailList must be
 * serializable too before an instance can be written out.
 */
package com.pritaren.postgraduate.shopping.bean.myorder;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表数据
 */
public class OrderListBean implements Serializable {

    /**
     * Money fields are kept as Strings, so amounts stay in whatever text form they were set with
     * and any arithmetic needs parsing first.
     */
    private String cutMoney;
    private String getMoney;
    private String orderID;
    /**
     * The status and flag fields are ints, so a field that is never set reads as 0, not as null.
     */
    private int payStatus;
    private int isLogistics;
    private String postMoney;
    private int productNum;
    private int sendStatus;
    private String orderTime; // 订单创建时间

    /**
     * Null until set; the getter returns this same list, not a copy, so changes made through it
     * change the bean.
     */
    private List<OrderDetailListBean> orderDetailList;

    // 发票是否已申请
    private String invoiceApplyStatus;

    public String getInvoiceApplyStatus() {
        return invoiceApplyStatus;
    }

    public void setInvoiceApplyStatus(String invoiceApplyStatus) {
        this.invoiceApplyStatus = invoiceApplyStatus;
    }

    public String getStopSaleFlag() {
        return stopSaleFlag;
    }

    public void setStopSaleFlag(String stopSaleFlag) {
        this.stopSaleFlag = stopSaleFlag;
    }

    /**
     * stopSaleFlag, payMoney, totalMoneyAfterDiscount, bookProductNum, payTime and isInvoice are
     * declared here among the accessors but behave like the fields above.
     */
    private String stopSaleFlag;
    private String payMoney;
    private String totalMoneyAfterDiscount;

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getTotalMoneyAfterDiscount() {
        return totalMoneyAfterDiscount;
    }

    public void setTotalMoneyAfterDiscount(String totalMoneyAfterDiscount) {
        this.totalMoneyAfterDiscount = totalMoneyAfterDiscount;
    }

    public int getBookProductNum() {
        return bookProductNum;
    }

    public void setBookProductNum(int bookProductNum) {
        this.bookProductNum = bookProductNum;
    }

    /**
     * Kept apart from productNum; neither value is derived from the other or from orderDetailList.
     */
    private int bookProductNum;


    private String payTime;
    private int isInvoice;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getGetMoney() {
        return getMoney;
    }

    public void setGetMoney(String getMoney) {
        this.getMoney = getMoney;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getIsLogistics() {
        return isLogistics;
    }

    public void setIsLogistics(int isLogistics) {
        this.isLogistics = isLogistics;
    }

    public String getPostMoney() {
        return postMoney;
    }

    public void setPostMoney(String postMoney) {
        this.postMoney = postMoney;
    }

    public int getProductNum() {
        return productNum;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getCutMoney() {
        return cutMoney;
    }

    public void setCutMoney(String cutMoney) {
        this.cutMoney = cutMoney;
    }

    public List<OrderDetailListBean> getOrderDetailList() {
        return orderDetailList;
    }

    public void setOrderDetailList(List<OrderDetailListBean> orderDetailList) {
        this.orderDetailList = orderDetailList;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public int getIsInvoice() {
        return isInvoice;
    }

    public void setIsInvoice(int isInvoice) {
        this.isInvoice = isInvoice;
    }

}
