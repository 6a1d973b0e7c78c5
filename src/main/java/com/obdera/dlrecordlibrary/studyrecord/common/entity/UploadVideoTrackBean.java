/*
 * Plain holder for a stored upload-track row: a user id, a track time and a data string, with no
 * logic of its own.
 */
package com.obdera.dlrecordlibrary.studyrecord.common.entity;

public class UploadVideoTrackBean {
    private String uid;
    /**
     * Both values are kept as text; no parsing or conversion happens in this class.
     */
    private String uploadTrackTime;
    private String uploadTrackData;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUploadTrackTime() {
        return uploadTrackTime;
    }

    public void setUploadTrackTime(String uploadTrackTime) {
        this.uploadTrackTime = uploadTrackTime;
    }

    public String getUploadTrackData() {
        return uploadTrackData;
    }

    public void setUploadTrackData(String uploadTrackData) {
        this.uploadTrackData = uploadTrackData;
    }
}
