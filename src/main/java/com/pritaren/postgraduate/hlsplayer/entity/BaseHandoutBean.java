/*
 * Holds the download record fields shared by handout chapters and sections, on top of what
 * DownloadInfo provides. The fields are protected so HandoutChapterBean and HandoutSectionBean
 * read them directly in their equals, hashCode, compareTo and toString. SmallListID, cwareID and
 * smallType decide equality and SmallOrder decides sort order, so renaming or retyping those
 * fields reaches into both subclasses. Everything else is plain accessors with no checks.
 */
package com.pritaren.postgraduate.hlsplayer.entity;

import com.obdera.downloader.base.DownloadInfo;

/**
 * 基础讲义类，章和节继承
 */
public class BaseHandoutBean extends DownloadInfo {
    protected String labelID;
    /**
     * Part of the identity used by both subclasses' equals and hashCode.
     */
    protected String SmallListID;//章和节id
    protected String SmallListName;//章和节名称
    /**
     * Sort key for compareTo in both subclasses, compared numerically in ascending order.
     */
    protected int SmallOrder;//序号
    protected String jiangIiFile;//下载地址
    /**
     * Kept as long here, while GetHandoutListBean.ChapterBean carries it as int, so a value copied
     * from that bean widens without loss.
     */
    protected long jiangIiFilebyte;//大小
    protected String openType;
    protected String isDownload;//是否下载
    protected String cwareID;
    protected boolean isSelect;
    protected String saveFileName;//存储目录名称
    /**
     * Compared in both subclasses' equals but left out of their hashCode, so beans that differ
     * only in this value are unequal yet hash alike.
     */
    protected int smallType;//下载类型
    protected int retryCount;//当前重试的次数
    protected String isNotify;

    public String getLabelID() {
        return labelID;
    }

    public void setLabelID(String labelID) {
        this.labelID = labelID;
    }

    public String getSmallListID() {
        return SmallListID;
    }

    /**
     * The parameter differs from the field only by the case of its first letter, so the bare name
     * on the left is the field; giving both the same name would turn this into a self-assignment.
     */
    public void setSmallListID(String smallListID) {
        SmallListID = smallListID;
    }

    public String getSmallListName() {
        return SmallListName;
    }

    public void setSmallListName(String smallListName) {
        SmallListName = smallListName;
    }

    public int getSmallOrder() {
        return SmallOrder;
    }

    public void setSmallOrder(int smallOrder) {
        SmallOrder = smallOrder;
    }

    public String getJiangIiFile() {
        return jiangIiFile;
    }

    public void setJiangIiFile(String jiangIiFile) {
        this.jiangIiFile = jiangIiFile;
    }

    public long getJiangIiFilebyte() {
        return jiangIiFilebyte;
    }

    public void setJiangIiFilebyte(long jiangIiFilebyte) {
        this.jiangIiFilebyte = jiangIiFilebyte;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(String isDownload) {
        this.isDownload = isDownload;
    }

    public String getIsNotify() {
        return isNotify;
    }

    public void setIsNotify(String isNotify) {
        this.isNotify = isNotify;
    }

    public String getSaveFileName() {
        return saveFileName;
    }

    public void setSaveFileName(String saveFileName) {
        this.saveFileName = saveFileName;
    }

    public String getCwareID() {
        return cwareID;
    }

    public void setCwareID(String cwareID) {
        this.cwareID = cwareID;
    }

    public int getSmallType() {
        return smallType;
    }

    public void setSmallType(int smallType) {
        this.smallType = smallType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

}
