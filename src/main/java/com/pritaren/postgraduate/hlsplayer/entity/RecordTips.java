package com.pritaren.postgraduate.hlsplayer.entity;

/**
 * One watched segment of an old-style study record: video times p1 to p2 at speed sp, between the
 * system times timeStart and timeEnd (all as stored text).
 */
public class RecordTips {
    private String p1;
    private String p2;
    private String sp;
    private String timeStart;
    private String timeEnd;

    public String getP1() {
        return p1;
    }

    public void setP1(String p1) {
        this.p1 = p1;
    }

    public String getP2() {
        return p2;
    }

    public void setP2(String p2) {
        this.p2 = p2;
    }

    public String getSp() {
        return sp;
    }

    public void setSp(String sp) {
        this.sp = sp;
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
