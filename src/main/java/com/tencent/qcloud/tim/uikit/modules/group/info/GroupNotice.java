/*
 * Holds a single int notify type with a getter and setter, nothing else.
 */
package com.tencent.qcloud.tim.uikit.modules.group.info;

public class GroupNotice {
    private int notifyType;

    public int getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }
}
