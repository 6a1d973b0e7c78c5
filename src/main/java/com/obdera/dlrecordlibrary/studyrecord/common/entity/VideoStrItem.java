/*
 * Per-video segment entry read from the multi-record JSON, holding video, cware and device ids,
 * the range bounds and a list of RecordTimeBean segments. VideoTrackUploader serializes a list of
 * these back to JSON before storing it.
 */
package com.obdera.dlrecordlibrary.studyrecord.common.entity;

import java.util.List;

public class VideoStrItem {
    private String videoID;
    private String cwareID;
    private String deviceID;
    /**
     * Range bounds are strings here, unlike the numeric ones in RecordVideoInfoBean, so this class
     * does no numeric conversion.
     */
    private String rangeStart;
    private String rangeEnd;
    private List<RecordTimeBean> timebase;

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

    public String getRangeStart() {
        return rangeStart;
    }

    public void setRangeStart(String rangeStart) {
        this.rangeStart = rangeStart;
    }

    public String getRangeEnd() {
        return rangeEnd;
    }

    public void setRangeEnd(String rangeEnd) {
        this.rangeEnd = rangeEnd;
    }

    public List<RecordTimeBean> getTimebase() {
        return timebase;
    }

    public void setTimebase(List<RecordTimeBean> timebase) {
        this.timebase = timebase;
    }

    @Override
    public String toString() {
        // Includes every field; timebase is printed through the list's own toString and that of
        // each RecordTimeBean.
        return "VideoStrItem{" + "videoID='" + videoID + '\'' + ", cwareID='" + cwareID + '\'' + ", deviceID='" + deviceID + '\'' + ", rangeStart='" + rangeStart + '\'' + ", rangeEnd='" + rangeEnd + '\'' + ", timebase=" + timebase + '}';
    }

}
