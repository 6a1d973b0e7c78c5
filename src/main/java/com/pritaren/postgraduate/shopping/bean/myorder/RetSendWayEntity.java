/*
 * Holds the id, name and money of the chosen delivery way as strings with setters. money is passed
 * on as given, so any sum must parse it first.
 */
package com.pritaren.postgraduate.shopping.bean.myorder;

/**
 * The chosen delivery way, handed to the order page's retSendWay().
 */
public class RetSendWayEntity {
    private String sendTypeID;
    private String sendTypeName;
    private String money;

    public String getSendTypeID() {
        return sendTypeID;
    }

    public void setSendTypeID(String sendTypeID) {
        this.sendTypeID = sendTypeID;
    }

    public String getSendTypeName() {
        return sendTypeName;
    }

    public void setSendTypeName(String sendTypeName) {
        this.sendTypeName = sendTypeName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

}
