/*
 * uid, cwareID and videoID are fixed by the only constructor and have no setters. deviceID,
 * rangeStart and rangeEnd start null and are set afterwards. No equals or hashCode is defined, so
 * two signs with the same ids are distinct objects as map or set keys.
 */
package com.obdera.dlrecordlibrary.studyrecord.common.entity;

/**
 * The key of one video's study records: user, course ware and video, with its device and range.
 */
public class VideoSign {
    private String uid;
    private String cwareID;
    private String videoID;
    private String deviceID;
    /**
     * Null until setRangeStart is called; held as text like rangeEnd.
     */
    private String rangeStart;
    private String rangeEnd;

    public VideoSign(String uid, String cwareID, String videoID) {
        this.uid = uid;
        this.cwareID = cwareID;
        this.videoID = videoID;
    }

    public String getUid() {
        return uid;
    }

    public String getCwareID() {
        return cwareID;
    }

    public String getVideoID() {
        return videoID;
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
}
