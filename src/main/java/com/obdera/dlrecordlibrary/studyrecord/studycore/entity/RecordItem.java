/*
 * Immutable value object naming what a study record belongs to: user, video, course ware ids and
 * URL, device, subject, display names and record type. All fields are set once in the constructor
 * and are only read through getters.
 */
package com.obdera.dlrecordlibrary.studyrecord.studycore.entity;

/**
 * What a study record is kept for: the user, the video and its course ware, the device and the
 * record type.
 */
public class RecordItem {
    /**
     * Every field is final, so an item never changes after it is built.
     */
    private final String uid;
    private final String videoId;
    private final String cwareId;
    private final String cwId;
    private final String cwareUrl;
    private final String deviceId;
    private final String eduSubjectId;
    private final String videoName;
    private final String cwareName;
    private final String type;

    /**
     * Arguments are taken by position and all are String, so swapping two neighbours such as
     * videoId and cwareId still compiles but files the record under the wrong key; none is checked
     * for null.
     */
    public RecordItem(String uid, String videoId, String cwareId, String cwId, String cwareUrl, String deviceId,
                      String eduSubjectId, String videoName, String cwareName, String type) {
        this.uid = uid;
        this.videoId = videoId;
        this.cwareId = cwareId;
        this.cwId = cwId;
        this.cwareUrl = cwareUrl;
        this.deviceId = deviceId;
        this.eduSubjectId = eduSubjectId;
        this.videoName = videoName;
        this.cwareName = cwareName;
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getCwareId() {
        return cwareId;
    }

    public String getCwId() {
        return cwId;
    }

    public String getCwareUrl() {
        return cwareUrl;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getEduSubjectId() {
        return eduSubjectId;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getCwareName() {
        return cwareName;
    }

    public String getType() {
        return type;
    }

    /**
     * Leaves out cwareUrl, deviceId, videoName and cwareName, so two items that differ only in
     * those print alike.
     */
    @Override
    public String toString() {
        return "RecordItem{uid=" + uid + ", videoId=" + videoId + ", cwareId=" + cwareId + ", cwId=" + cwId
                + ", eduSubjectId=" + eduSubjectId + ", type=" + type + "}";
    }
}
