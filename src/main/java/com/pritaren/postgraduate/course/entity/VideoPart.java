/*
 * Models a top-level chapter, a course part, that groups the Video objects beneath it. It
 * implements ChapterGroup<Video> by returning the part name as the group title and the stored
 * video list as the group's items. The other fields are plain stored values with matching getters
 * and setters, and none of them is computed from another.
 */
package com.pritaren.postgraduate.course.entity;

import com.obdera.dlbizplayer.video.chapter.ChapterGroup;

import java.io.Serializable;
import java.util.List;

/**
 * 章节列表－一级章节实体类
 */
public class VideoPart implements ChapterGroup<Video>, Serializable {

    /**
     * cwID and CwareID are separate fields set through different setters, and neither one is
     * filled in from the other.
     */
    private String cwID;
    private String CwareID; // 课程ID
    private String PartID;// 记录的章节ID
    private String PartName;// 记录的章节名称
    /**
     * Stored as a string exactly as set and never recalculated, so it can differ from
     * videoList.size() if the list is replaced or changed.
     */
    private String PartLength;// 记录的章节下的视频数量
    /**
     * Stays null until setVideoList is called; both getVideoList and getItemList return this same
     * list object, not a copy.
     */
    private List<Video> videoList;
    private boolean isChecked;
    private String demotype;
    private String freeOrder;// 免费课试听字段
    private String order;
    private String outchapterID;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getOutchapterID() {
        return outchapterID;
    }

    public void setOutchapterID(String outchapterID) {
        this.outchapterID = outchapterID;
    }

    public String getCwID() {
        return cwID;
    }

    public void setCwID(String cwID) {
        this.cwID = cwID;
    }

    public String getCwareID() {
        return CwareID;
    }

    public void setCwareID(String cwareID) {
        CwareID = cwareID;
    }

    public String getPartID() {
        return PartID;
    }

    public void setPartID(String partID) {
        PartID = partID;
    }

    public String getPartName() {
        return PartName;
    }

    public void setPartName(String partName) {
        PartName = partName;
    }

    public String getPartLength() {
        return PartLength;
    }

    public void setPartLength(String partLength) {
        PartLength = partLength;
    }

    public List<Video> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<Video> videoList) {
        this.videoList = videoList;
    }

    public String getDemotype() {
        return demotype;
    }

    public void setDemotype(String demotype) {
        this.demotype = demotype;
    }

    public String getFreeOrder() {
        return freeOrder;
    }

    public void setFreeOrder(String freeOrder) {
        this.freeOrder = freeOrder;
    }

    /**
     * Group title for the chapter view, taken directly from PartName and null if no name was set.
     */
    @Override
    public String getFirstTitle() {
        return PartName;
    }

    /**
     * Returns the same list as getVideoList, so adding or removing items through either method
     * changes this part's videos.
     */
    @Override
    public List<Video> getItemList() {
        return videoList;
    }

}
