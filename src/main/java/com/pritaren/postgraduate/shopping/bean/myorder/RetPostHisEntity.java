/*
 * Holds the four fields handed to the order page's retPostHis(): record id, name, phone and
 * address, all strings. Each field has a setter, so the object is built field by field before it
 * is passed on.
 */
package com.pritaren.postgraduate.shopping.bean.myorder;

/**
 * The chosen address, handed to the order page's retPostHis().
 */
public class RetPostHisEntity {
    private String postHisID;
    private String useName;
    private String phone;
    private String address;

    public String getPostHisID() {
        return postHisID;
    }

    public void setPostHisID(String postHisID) {
        this.postHisID = postHisID;
    }

    public String getUseName() {
        return useName;
    }

    public void setUseName(String useName) {
        this.useName = useName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

}
