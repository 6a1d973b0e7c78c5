/*
 * Holds a member's home-page profile as a serializable bean: identity, nickname, follow counts,
 * experience and grade, VIP data and a medal list. Every scalar, counts and levels included, is
 * stored as a String, so any numeric work is left to callers. The accessors only read and write
 * the fields, with no checks or defaults, so a field that was never set stays null.
 */
package com.pritaren.postgraduate.personal.bean;

import com.pritaren.postgraduate.home.entity.MedalBean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object also writes the medal list, and that fails with
 * NotSerializableException if the list's elements are not serializable.
 */
public class MyHomeInfo implements Serializable {
    // 备注
    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getExperValue() {
        return experValue;
    }

    public void setExperValue(String experValue) {
        this.experValue = experValue;
    }

    /**
     * Counts are text; for example, a value of "12" must be parsed before it is compared or added,
     * and null means it was never set.
     */
    public String getFollowCount() {
        return followCount;
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }

    public String getFollowMeCount() {
        return followMeCount;
    }

    public void setFollowMeCount(String followMeCount) {
        this.followMeCount = followMeCount;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getGradeTile() {
        return gradeTile;
    }

    public void setGradeTile(String gradeTile) {
        this.gradeTile = gradeTile;
    }

    /**
     * isOpen is kept as text rather than a boolean, so whatever value is set comes back unchanged
     * and any yes/no test is up to the caller.
     */
    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getMemImg() {
        return memImg;
    }

    public void setMemImg(String memImg) {
        this.memImg = memImg;
    }

    public String getMemberID() {
        return memberID;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDiscountVal() {
        return discountVal;
    }

    public void setDiscountVal(String discountVal) {
        this.discountVal = discountVal;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<MedalBean> getMedalList() {
        return medalList;
    }

    public void setMedalList(List<MedalBean> medalList) {
        this.medalList = medalList;
    }

    // 勋章列表
    private List<MedalBean> medalList;

    //VIP名称
    private String vipName;
    //VIP等级
    private String vipLevel;
    //折扣值
    private String discountVal;
    /**
     * uid and memberID are separate fields; nothing here ties one to the other.
     */
    private String uid;
    private String memberID;
    //是否公开
    private String isOpen;
    //昵称
    private String fullName;
    private String memImg;
    //我关注的用户数量
    private String followCount;
    //关注我的用户数量
    private String followMeCount;
    //经验值
    private String experValue;
    //等级名称
    private String gradeName;
    //等级称号
    private String gradeTile;
}
