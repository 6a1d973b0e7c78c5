/*
 * Holds one point entry of a video: its ids, name, and start and end times, all kept as Strings.
 * It has no logic; PointChapter groups these entries in a list.
 */
package com.pritaren.postgraduate.hlsplayer.entity;

import java.io.Serializable;

public class PointVideo implements Serializable {
    private String chapterID;
    private String demoType;
    private String cwID;
    private String pointName;
    /**
     * Both time fields are Strings, so any comparison or arithmetic needs parsing first, and
     * nothing here checks that the end follows the start.
     */
    private String pointTime;
    private String videoID;
    /**
     * Kept as a String, while GetHandoutListBean.VideoBean holds innerCwareID as an int.
     */
    private String innerCwareID;
    private String smallListID;
    private String pointTimeEnd;// 结束时间
    private String pointID;// 考点ID

    public String getChapterID() {
        return chapterID;
    }

    public void setChapterID(String chapterID) {
        this.chapterID = chapterID;
    }

    public String getDemoType() {
        return demoType;
    }

    public void setDemoType(String demoType) {
        this.demoType = demoType;
    }

    public String getCwID() {
        return cwID;
    }

    public void setCwID(String cwID) {
        this.cwID = cwID;
    }
    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getPointTime() {
        return pointTime;
    }

    public void setPointTime(String pointTime) {
        this.pointTime = pointTime;
    }

    public String getVideoID() {
        return videoID;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public String getInnerCwareID() {
        return innerCwareID;
    }

    public void setInnerCwareID(String innerCwareID) {
        this.innerCwareID = innerCwareID;
    }

    public String getSmallListID() {
        return smallListID;
    }

    public void setSmallListID(String smallListID) {
        this.smallListID = smallListID;
    }

    public String getPointTimeEnd() {
        return pointTimeEnd;
    }

    public void setPointTimeEnd(String pointTimeEnd) {
        this.pointTimeEnd = pointTimeEnd;
    }

    public String getPointID() {
        return pointID;
    }

    public void setPointID(String pointID) {
        this.pointID = pointID;
    }
}
