/*
 * Holds one fine course inside a live class as public fields. It adds helpers that turn the
 * private int flags and the price string into booleans.
 */
package com.pritaren.postgraduate.liveclass.entity;

import android.text.TextUtils;

import com.pritaren.postgraduate.app.webbridge.DialogUtil2;

/**
 * 直播课中的 精细 课程
 *
 */

public class LiveCourse {

    public String courseImageUrl;
    public String courseName;
    public String courseEndTime;
    public String courseStartTime;
    public String courseId;
    public String coursePrice;
    private int isSeckill;
    public int isApply;
    public String teacherImageUrl;
    public String teacherId;
    public String link;
    public String tutorshipId;
    public int status;
    public String playTimes;
    public String tagId;
    public String tagName;
    public String selCourseId;
    public String teacherName;
    public String productId;
    public String index;
    private int isTimeFix;
    public String sort;

    /**
     * Only exactly 1 counts as true; 0, 2 or -1 all yield false. The same holds for isSecKill and
     * isApply.
     */
    public boolean isTimeFix(){
        return 1 == isTimeFix;
    }
    public boolean isSecKill(){
        return 1 == isSeckill;
    }
    public boolean isApply(){
        return 1 == isApply;
    }

    /**
     * Free when the price is null or empty, or when DialogUtil2.formatNumber renders it exactly as
     * "0"; a value like "0.00" counts as free only if formatNumber reduces it to "0".
     */
    public boolean isFree(){
        return TextUtils.isEmpty(coursePrice) || TextUtils.equals("0", DialogUtil2.formatNumber(coursePrice));
    }

    /**
     * Always returns the empty string.
     */
    public String getEventType(){
        return "";
    }


}
