/*
 * Keeps one shared, mutable record of the video being replayed, its courseware, the play speed and
 * whether records are written, reached through getInstances.
 */
package com.pritaren.postgraduate.newliving.entity;

/**
 * What the replay screen is recording: the video, its courseware, the play speed, and whether
 * study records are written.
 */
public class RePlayRecordDataInfo {
    /**
     * Created eagerly when the class loads; values stay until overwritten, and no locking guards
     * them.
     */
    private static final RePlayRecordDataInfo INSTANCE = new RePlayRecordDataInfo();

    private String videoID;
    private String cwareID;
    /**
     * Starts at 1f, so a reader before any setSpeed sees normal speed rather than 0.
     */
    private float speed = 1f;
    private boolean record;

    public static RePlayRecordDataInfo getInstances() {
        return INSTANCE;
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

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public boolean isRecord() {
        return record;
    }

    public void setRecord(boolean record) {
        this.record = record;
    }
}
