/*
 * Holds a class's title, type, group id, class id and two counters, num and unRead, as a plain
 * bean with no logic. The two counters are ints, so an instance that was never filled reads 0 for
 * them rather than missing.
 */
package com.tencent.qcloud.tim.lib.chat.bean;

public class ClassDetailBean {
    private String title;
    private String type;
    private String groupId;
    private String classId;
    private int num;
    private int unRead;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }
}
