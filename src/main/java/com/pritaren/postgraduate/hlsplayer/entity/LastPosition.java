/*
 * Holds one saved watch position: the course and section ids, the resume time, names, image and
 * purchase flag, plus sync and upload flags. Apart from accessors, the only logic is date
 * handling. setRecordDate does not keep its argument but passes it through timeToDay, which parses
 * it with the pattern yyyy-MM-dd HH:mm:ss and stores either the label 今天 or the date rewritten as
 * yyyy/MM/dd. timeToDay uses the static IsToday helper to choose between the two.
 */
package com.pritaren.postgraduate.hlsplayer.entity;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 最后记录观看的实体类
 */

public class LastPosition implements Serializable {
    /**
     * cwareID：课程id
     * videoID：节id
     * nextBegineTime :当前课程节点的秒数
     * updateTime: 保存时间
     * cwID: 班级id
     * cwareName：课程名称
     * videoName：节名称
     * eduSubjectID:科目ID
     */
    public static boolean IsToday(Date date) throws ParseException {
        Calendar pre = Calendar.getInstance();
        Calendar predate = Calendar.getInstance();
        Date now = new Date(System.currentTimeMillis());
        pre.setTime(now);
        predate.setTime(date);
        // Years are compared first because DAY_OF_YEAR alone repeats every year: a date one year
        // back can share the same day number but fails here.
        if (predate.get(Calendar.YEAR) == pre.get(Calendar.YEAR)) {
            // Both calendars use the default time zone; day 45 against day 45 gives 0 and true,
            // while a given day 44 against today's 45 gives -1 and false.
            int diffDay = predate.get(Calendar.DAY_OF_YEAR)
                    - pre.get(Calendar.DAY_OF_YEAR);
            if (diffDay != 0) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }

    }

    private String cwareID;
    private String videoID;
    private int nextBegineTime;
    private String updateTime;
    private String cwID;
    private String cwareUrl;
    private String uid;
    private String cwareName;
    private String videoName;
    private String eduSubjectID;
    private String synstatus;
    private String cwareImg;
    private boolean isBuy;
    private String recordDate;
    /**
     * Defaults to true for each new instance; only setUploadNow changes it.
     */
    private boolean uploadNow = true;// 是否立即上传服务器

    public boolean isBuy() {
        return isBuy;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    public String getCwareImg() {
        return cwareImg;
    }

    public void setCwareImg(String cwareImg) {
        this.cwareImg = cwareImg;
    }

    public String getSynstatus() {
        return synstatus;
    }

    public void setSynstatus(String synstatus) {
        this.synstatus = synstatus;
    }

    public String getCwareID() {
        return cwareID;
    }

    public void setCwareID(String cwareID) {
        this.cwareID = cwareID;
    }

    public String getVideoID() {
        return videoID;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public int getNextBegineTime() {
        return nextBegineTime;
    }

    public void setNextBegineTime(int nextBegineTime) {
        this.nextBegineTime = nextBegineTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCwID() {
        return cwID;
    }

    public void setCwID(String cwID) {
        this.cwID = cwID;
    }

    public String getCwareUrl() {
        return cwareUrl;
    }

    public void setCwareUrl(String cwareUrl) {
        this.cwareUrl = cwareUrl;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCwareName() {
        return cwareName;
    }

    public void setCwareName(String cwareName) {
        this.cwareName = cwareName;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getEduSubjectID() {
        return eduSubjectID;
    }

    public void setEduSubjectID(String eduSubjectID) {
        this.eduSubjectID = eduSubjectID;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        // The stored value is the label from timeToDay, not the argument, so getRecordDate never
        // returns the original timestamp text.
        this.recordDate = timeToDay(recordDate);
    }

    private String timeToDay(String date) {
        String recordDateString = null;
        // Both formatters are created on each call, so no SimpleDateFormat instance is shared
        // between calls or threads.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        try {
            Date time = sdf1.parse(date);
            // A timestamp on the current calendar day becomes 今天; any other parsed day is
            // rewritten in yyyy/MM/dd form.
            if (IsToday(time)) {
                recordDateString = "今天";
            } else {
                recordDateString = sdf.format(time);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            recordDateString = sdf.format(new Date());
        }
        return recordDateString;
    }

    public boolean isUploadNow() {
        return uploadNow;
    }

    public void setUploadNow(boolean uploadNow) {

        this.uploadNow = uploadNow;
    }

    @Override
    public String toString() {
        return "LastPosition{" +
                "cwareID='" + cwareID + '\'' +
                ", videoID='" + videoID + '\'' +
                ", nextBegineTime=" + nextBegineTime +
                ", updateTime='" + updateTime + '\'' +
                ", cwID='" + cwID + '\'' +
                ", cwareUrl='" + cwareUrl + '\'' +
                ", uid='" + uid + '\'' +
                ", cwareName='" + cwareName + '\'' +
                ", videoName='" + videoName + '\'' +
                ", eduSubjectID='" + eduSubjectID + '\'' +
                ", synstatus='" + synstatus + '\'' +
                ", cwareImg='" + cwareImg + '\'' +
                ", isBuy=" + isBuy +
                ", recordDate='" + recordDate + '\'' +
                ", uploadNow='" + uploadNow + '\'' +
                '}';
    }
}
