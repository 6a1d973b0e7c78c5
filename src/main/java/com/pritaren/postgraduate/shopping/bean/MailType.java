/*
 * Holds one delivery way as parsed strings plus a select flag. It is Serializable, so a chosen
 * entry can travel whole in an Intent.
 */
package com.pritaren.postgraduate.shopping.bean;

import java.io.Serializable;

/**
 * One delivery way (posted as shopping_Mail_type when chosen).
 */
public class MailType implements Serializable {
    private String sendTypeId;
    private String sendTypeName;
    private String sendTypeDesc;
    /**
     * The price stays a string, so any sum or comparison must parse it first.
     */
    private String graduatedPrice;
    /**
     * The only boolean field. A new instance starts unselected, since a boolean defaults to false.
     */
    private boolean select;

    public String getSendTypeId() {
        return sendTypeId;
    }

    public void setSendTypeId(String sendTypeId) {
        this.sendTypeId = sendTypeId;
    }

    public String getSendTypeName() {
        return sendTypeName;
    }

    public void setSendTypeName(String sendTypeName) {
        this.sendTypeName = sendTypeName;
    }

    public String getSendTypeDesc() {
        return sendTypeDesc;
    }

    public void setSendTypeDesc(String sendTypeDesc) {
        this.sendTypeDesc = sendTypeDesc;
    }

    public String getGraduatedPrice() {
        return graduatedPrice;
    }

    public void setGraduatedPrice(String graduatedPrice) {
        this.graduatedPrice = graduatedPrice;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

}
