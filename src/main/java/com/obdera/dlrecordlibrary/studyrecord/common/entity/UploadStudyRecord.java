/*
 * A plain mutable row holder with a no-arg constructor and setters for every column. Every field,
 * the upload count included, is a String and starts null, so callers parse uploadCount themselves.
 */
package com.obdera.dlrecordlibrary.studyrecord.common.entity;

/**
 * A packed upload waiting in STUDY_RECORD_TMP.
 */
public class UploadStudyRecord {
    private String id;
    private String guid;
    private String uid;
    /**
     * The serialized payload; MultiRecordJsonBean gives its shape.
     */
    private String uploadJson;
    /**
     * Kept as text; a null or non-numeric value is left to the caller to handle.
     */
    private String uploadCount;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUploadJson() {
        return uploadJson;
    }

    public void setUploadJson(String uploadJson) {
        this.uploadJson = uploadJson;
    }

    public String getUploadCount() {
        return uploadCount;
    }

    public void setUploadCount(String uploadCount) {
        this.uploadCount = uploadCount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
