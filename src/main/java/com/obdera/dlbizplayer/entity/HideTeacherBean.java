/*
 * Serializable holder of an int time and a boolean flag, which default to 0 and false and are read
 * and written only through plain getters and setters.
 */
package com.obdera.dlbizplayer.entity;

import java.io.Serializable;

public class HideTeacherBean implements Serializable{
    private int hideTeacherTime=0;//隐藏老师信息的时间
    private boolean isHideTeacher=false;//是否需要隐藏老师姓名等播放器信息
    public int getHideTeacherTime() {
        return hideTeacherTime;
    }

    public void setHideTeacherTime(int hideTeacherTime) {
        this.hideTeacherTime = hideTeacherTime;
    }

    public boolean isHideTeacher() {
        return isHideTeacher;
    }

    public void setHideTeacher(boolean hideTeacher) {
        isHideTeacher = hideTeacher;
    }


}
