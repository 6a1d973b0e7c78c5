/*
 * Plain holder of three strings, tabooId, tabooName and tabooRemark, with getters and setters
 * only; each is null until set.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

public class TabooInfo {
    private String tabooId;
    private String tabooName;
    private String tabooRemark;

    public String getTabooId() {
        return tabooId;
    }

    public void setTabooId(String tabooId) {
        this.tabooId = tabooId;
    }

    public String getTabooName() {
        return tabooName;
    }

    public void setTabooName(String tabooName) {
        this.tabooName = tabooName;
    }

    public String getTabooRemark() {
        return tabooRemark;
    }

    public void setTabooRemark(String tabooRemark) {
        this.tabooRemark = tabooRemark;
    }
}
