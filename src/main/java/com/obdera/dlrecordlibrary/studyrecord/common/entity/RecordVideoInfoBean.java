/*
 * Root of one video's record: user, video, cware and device ids, the range bounds, the latest
 * playback position, and a list of RecordTimeBean segments. StudyRecordManager creates it once per
 * video. It reads rangeEnd and currentPosition to decide whether segments and resume records get
 * saved.
 */
package com.obdera.dlrecordlibrary.studyrecord.common.entity;

import java.util.List;

/**
 * 播放记录信息，包含播放时间list<timebase<p1，p2，sp>>，
 * currentPosition为当前播放时间点
 */
public class RecordVideoInfoBean {
    private long currentPosition;//当前的播放视频时间点（实时更新）

    /**
     * rangeStart is an int that stays 0 unless setRangeStart is called, while rangeEnd is a long;
     * a rangeEnd of 0 makes submitRecordTime skip saving.
     */
    private int rangeStart = 0;//播放记录起始时间点
    private long rangeEnd;//播放记录结束时间点

    private String uid;
    private String cwareID;
    private String videoID;
    private String deviceID;
    private List<RecordTimeBean> timebase;
    private String type;//类型

    /**
     * timebase, type and currentPosition are not set here, so they start as null, null and 0; a
     * currentPosition of 0 makes savePlayRecord skip.
     */
    public RecordVideoInfoBean(String uid, String vid, String cid, String deviceId, long rangeEnd) {
        this.uid = uid;
        this.videoID = vid;
        this.cwareID = cid;
        this.deviceID = deviceId;
        this.rangeEnd = rangeEnd;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }

    public String getVideoID() {
        return videoID;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public String getCwareID() {
        return cwareID;
    }

    public void setCwareID(String cwareID) {
        this.cwareID = cwareID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public int getRangeStart() {
        return rangeStart;
    }

    public long getRangeEnd() {
        return rangeEnd;
    }

    public void setRangeEnd(long rangeEnd) {
        this.rangeEnd = rangeEnd;
    }

    public List<RecordTimeBean> getTimebase() {
        return timebase;
    }

    public void setTimebase(List<RecordTimeBean> timebase) {
        this.timebase = timebase;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setRangeStart(int rangeStart) {
        this.rangeStart = rangeStart;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
