package com.obdera.dlrecordlibrary.studyrecord.common.entity;

/**
 * One watched segment of a video: from p1 to p2 (seconds) at speed sp, between timeStart and
 * timeEnd (milliseconds since the epoch, as text). id is the STUDY_RECORD row.
 */
public class RecordTimeBean {
    private String id;
    private float sp;
    private long p1;
    private long p2;
    private String timeStart;
    private String timeEnd;

    public RecordTimeBean() {
    }

    public RecordTimeBean(String id, float sp, long p1, long p2, String timeStart, String timeEnd) {
        this.id = id;
        this.sp = sp;
        this.p1 = p1;
        this.p2 = p2;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public float getSp() {
        return sp;
    }

    public void setSp(float sp) {
        this.sp = sp;
    }

    public long getP1() {
        return p1;
    }

    public void setP1(long p1) {
        this.p1 = p1;
    }

    public long getP2() {
        return p2;
    }

    public void setP2(long p2) {
        this.p2 = p2;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }
}
