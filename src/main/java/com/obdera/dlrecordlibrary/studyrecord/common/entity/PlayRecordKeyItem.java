/*
 * Mutable holder for a video's resume record: who watched which video in which cware, when it was
 * updated, where playback resumes, its sync status, and an optional type, names and raw JSON.
 * StudyRecordManager builds one per video with createPlayRecordKey and edits nextBeginTime as
 * playback moves. It then hands the record to StudyRecordDbManager to save and to
 * RecordClientManager to upload.
 */
package com.obdera.dlrecordlibrary.studyrecord.common.entity;

import com.google.gson.annotations.Expose;

public class PlayRecordKeyItem {

    private String uid;
    private String videoId;
    private String cwId; //课程ID
    private String cwareId;
    private String eduSubjectID;
    /**
     * Set by createPlayRecordKey to the creation moment, formatted as yyyy-MM-dd HH:mm:ss.
     */
    private String updateTime;
    /**
     * Kept as text; createPlayRecordKey and updateNextBeginTime store the decimal form of a long,
     * so 90500 becomes "90500".
     */
    private String nextBeginTime;
    private String cwareUrl;
    private String type; //播放记录类型
    /**
     * createPlayRecordKey starts every new record at "0".
     */
    private String synStatus; //播放记录同步给服务器的状态

    @Expose(serialize = false, deserialize = false)
    private String playRecordJson;
    @Expose(serialize = false, deserialize = false)
    private boolean isShowType = false;//是否按 type 上传播放记录的标识字段

    private String videoName; //视频名称
    private String cwareName; //cware 课件名称


    public PlayRecordKeyItem() {
    }

    /**
     * These light forms carry only the uid, optionally the subject id, and the raw JSON; every
     * other field stays null and isShowType stays false.
     */
    public PlayRecordKeyItem(String uid, String playRecordJson) {
        this.uid = uid;
        this.playRecordJson = playRecordJson;
    }

    public PlayRecordKeyItem(String uid, String edusubjectID, String playRecordJson) {
        this.uid = uid;
        this.eduSubjectID = edusubjectID;
        this.playRecordJson = playRecordJson;
    }

    /**
     * Leaves cwareName and type null; cwId is the last argument, placed after videoName rather
     * than in field order.
     */
    public PlayRecordKeyItem(String uid, String videoId, String cwareId, String updateTime, String nextBeginTime, String cwareUrl, String synStatus, String eduSubjectID, String videoName, String cwId) {
        this.uid = uid;
        this.videoId = videoId;
        this.cwareId = cwareId;
        this.updateTime = updateTime;
        this.nextBeginTime = nextBeginTime;
        this.cwareUrl = cwareUrl;
        this.synStatus = synStatus;
        this.eduSubjectID = eduSubjectID;
        this.videoName = videoName;
        this.cwId = cwId;
    }

    /**
     * The form createPlayRecordKey uses; type stays null until setType is called.
     */
    public PlayRecordKeyItem(String uid, String videoId, String cwareId, String updateTime, String nextBeginTime, String cwareUrl, String synStatus, String eduSubjectID, String videoName, String cwareName, String cwId) {
        this.uid = uid;
        this.videoId = videoId;
        this.cwareId = cwareId;
        this.updateTime = updateTime;
        this.nextBeginTime = nextBeginTime;
        this.cwareUrl = cwareUrl;
        this.synStatus = synStatus;
        this.eduSubjectID = eduSubjectID;
        this.videoName = videoName;
        this.cwareName = cwareName;
        this.cwId = cwId;
    }

    /**
     * The only constructor that takes type, as its first argument; the remaining arguments match
     * the eleven-argument form.
     */
    public PlayRecordKeyItem(String type, String uid, String videoId, String cwareId, String updateTime, String nextBeginTime, String cwareUrl, String synStatus, String eduSubjectID, String videoName, String cwareName, String cwId) {
        this.type = type;
        this.uid = uid;
        this.videoId = videoId;
        this.cwareId = cwareId;
        this.updateTime = updateTime;
        this.nextBeginTime = nextBeginTime;
        this.cwareUrl = cwareUrl;
        this.synStatus = synStatus;
        this.eduSubjectID = eduSubjectID;
        this.videoName = videoName;
        this.cwareName = cwareName;
        this.cwId = cwId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getCwareId() {
        return cwareId;
    }

    public void setCwareId(String cwareId) {
        this.cwareId = cwareId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getNextBeginTime() {
        return nextBeginTime;
    }

    public void setNextBeginTime(String nextBeginTime) {
        this.nextBeginTime = nextBeginTime;
    }

    public String getCwareUrl() {
        return cwareUrl;
    }

    public void setCwareUrl(String cwareUrl) {
        this.cwareUrl = cwareUrl;
    }

    public String getSynStatus() {
        return synStatus;
    }

    public void setSynStatus(String synStatus) {
        this.synStatus = synStatus;
    }

    public String getEduSubjectID() {
        return eduSubjectID;
    }

    public void setEduSubjectID(String eduSubjectID) {
        this.eduSubjectID = eduSubjectID;
    }

    public String getPlayRecordJson() {
        return playRecordJson;
    }

    public void setPlayRecordJson(String playRecordJson) {
        this.playRecordJson = playRecordJson;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getCwId() {
        return cwId;
    }

    public void setCwId(String cwId) {
        this.cwId = cwId;
    }

    public String getCwareName() {
        return cwareName;
    }

    public void setCwareName(String cwareName) {
        this.cwareName = cwareName;
    }

    /**
     * A plain flag with no logic in this class; it defaults to false, and no constructor sets it.
     */
    public boolean isShowType() {
        return isShowType;
    }

    public void setShowType(boolean showType) {
        isShowType = showType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
