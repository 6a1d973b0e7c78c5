/*
 * Carries one delivery address as plain strings with getters and setters and no logic. Because it
 * is Serializable and every field is a String, a whole instance can be put into an Intent or
 * Bundle and read back intact.
 */
package com.pritaren.postgraduate.shopping.bean;

import java.io.Serializable;

/**
 * One delivery address of the user (posted as shopping_MailAddress when chosen).
 */
public class MailAddress implements Serializable {
    /**
     * Identifier of this address record. Like every other field here it is kept as a string, with
     * no format check.
     */
    private String postHisID;
    private String fullName;
    private String mobile;
    /**
     * Each region level (province, city, area) is stored as an ID and name pair. The setters do
     * not keep a pair consistent, so a caller changing one side must also set the other.
     */
    private String provinceID;
    private String provinceName;
    private String cityID;
    private String cityName;
    private String areaID;
    private String areaName;
    /**
     * address and fullAddress are separate fields set independently. Nothing here derives one from
     * the other, so updating one leaves the other stale.
     */
    private String address;
    private String fullAddress;
    /**
     * isDefault and currentSelect are flags held as strings exactly as received. Compare them as
     * strings; they are not booleans and a null means never set.
     */
    private String isDefault;
    private String currentSelect;
    /**
     * Kept as received, with no check that it is a valid address.
     */
    private String tagUrl;

    public String getPostHisID() {
        return postHisID;
    }

    public void setPostHisID(String postHisID) {
        this.postHisID = postHisID;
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

    public String getProvinceID() {
        return provinceID;
    }

    public void setProvinceID(String provinceID) {
        this.provinceID = provinceID;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityID() {
        return cityID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaID() {
        return areaID;
    }

    public void setAreaID(String areaID) {
        this.areaID = areaID;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getCurrentSelect() {
        return currentSelect;
    }

    public void setCurrentSelect(String currentSelect) {
        this.currentSelect = currentSelect;
    }

    public String getTagUrl() {
        return tagUrl;
    }

    public void setTagUrl(String tagUrl) {
        this.tagUrl = tagUrl;
    }

}
