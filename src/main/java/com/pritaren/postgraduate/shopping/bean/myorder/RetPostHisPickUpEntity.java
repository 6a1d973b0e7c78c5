/*
 * Holds one pickup-point address entry as plain String fields with getters and setters and no
 * logic. Unlike OrderListBean it does not implement Serializable.
 */
package com.pritaren.postgraduate.shopping.bean.myorder;

/**
 * 自提点地址
 */

public class RetPostHisPickUpEntity {

    private String tagUrl;
    /**
     * Uses the key name postHisId, the same key saveMailAddress sends from
     * MailAddress.getPostHisID.
     */
    private String postHisId;
    /**
     * Held as text, so any comparison against address kinds is a string comparison.
     */
    private String addressType;
    private String payedOrderApplyInvoice;
    private String fullName;
    private String mobile;

    public String getTagUrl() {
        return tagUrl;
    }

    public void setTagUrl(String tagUrl) {
        this.tagUrl = tagUrl;
    }

    public String getPostHisId() {
        return postHisId;
    }

    public void setPostHisId(String postHisId) {
        this.postHisId = postHisId;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public String getPayedOrderApplyInvoice() {
        return payedOrderApplyInvoice;
    }

    public void setPayedOrderApplyInvoice(String payedOrderApplyInvoice) {
        this.payedOrderApplyInvoice = payedOrderApplyInvoice;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

}
