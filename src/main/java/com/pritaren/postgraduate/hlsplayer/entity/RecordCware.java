/*
 * Holds a record's course, video, device and type values, a start and end range, and a list of
 * RecordTips, with accessors only. Unlike most beans in this package, it does not implement
 * Serializable.
 */
package com.pritaren.postgraduate.hlsplayer.entity;

import java.util.List;

public class RecordCware {
    private String cwareID;
    private String videoID;
    private String zbType;
    private String deviceID;
    /**
     * The range bounds are Strings with no check that the start precedes the end, so callers must
     * parse and order them.
     */
    private String rangeStart;
    private String rangeEnd;
    /**
     * Null until set; the list is stored as given, not copied.
     */
    private List<RecordTips> recordTipses;

    public String getZbType() {
        return zbType;
    }

    public void setZbType(String zbType) {
        this.zbType = zbType;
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

    public List<RecordTips> getRecordTipses() {
        return recordTipses;
    }

    public void setRecordTipses(List<RecordTips> recordTipses) {
        this.recordTipses = recordTipses;
    }
}
