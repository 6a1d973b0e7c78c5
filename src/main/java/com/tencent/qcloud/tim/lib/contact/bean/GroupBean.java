/*
 * A plain holder for one class entry: its id, display name and type, each written and read through
 * its own setter and getter with no checks.
 */
package com.tencent.qcloud.tim.lib.contact.bean;

public class GroupBean {
    private String classID;
    private String className;
    private String type;

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
