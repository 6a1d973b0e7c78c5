/*
 * Holds one chapter of PointVideo entries with its order, name and ids, and has no logic.
 * PointVideo is Serializable, so the chapter and its list can be serialized together when the list
 * implementation supports it.
 */
package com.pritaren.postgraduate.hlsplayer.entity;

import java.io.Serializable;
import java.util.List;

public class PointChapter implements Serializable {
    /**
     * Null until set; this class neither copies nor checks the list it is given.
     */
    private List<PointVideo> pointVideos;
    private int order;
    private String chaptertname;
    private String chapterid;
    /**
     * Spelled domeType here while PointVideo uses demoType, so copying between them maps the names
     * by hand.
     */
    private String domeType;
    private String cwID;

    public String getDomeType() {
        return domeType;
    }

    public void setDomeType(String domeType) {
        this.domeType = domeType;
    }

    public String getCwID() {
        return cwID;
    }

    public void setCwID(String cwID) {
        this.cwID = cwID;
    }

    public List<PointVideo> getPointVideos() {
        return pointVideos;
    }

    public void setPointVideos(List<PointVideo> pointVideos) {
        this.pointVideos = pointVideos;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getChaptertname() {
        return chaptertname;
    }

    public void setChaptertname(String chaptertname) {
        this.chaptertname = chaptertname;
    }

    public String getChapterid() {
        return chapterid;
    }

    public void setChapterid(String chapterid) {
        this.chapterid = chapterid;
    }
}
