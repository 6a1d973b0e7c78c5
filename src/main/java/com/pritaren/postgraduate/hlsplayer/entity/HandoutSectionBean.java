/*
 * Represents one handout section under a chapter, adding the chapter id and a download address to
 * BaseHandoutBean. Identity is the course id, chapter id, section id and smallType, and sort order
 * is SmallOrder. This mirrors HandoutChapterBean, but chapterID is added so equal section ids
 * under different chapters stay distinct.
 */
package com.pritaren.postgraduate.hlsplayer.entity;

import com.obdera.dlconfig.util.StringUtils;

import java.io.File;

/**
 * 讲义节的实体类
 */

public class HandoutSectionBean extends BaseHandoutBean implements Comparable {// 节

    private String chapterID;
    private String downUrl;// 下载地址

    public String getChapterID() {
        return chapterID;
    }

    public void setChapterID(String chapterID) {
        this.chapterID = chapterID;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    @Override
    public int hashCode() {
        // The three ids are joined with File.separator, so where the separator is / the ids 12, 3
        // and 7 hash the string 12/3/7; smallType is not included, which keeps equal beans hashing
        // alike.
        return (StringUtils.nullToEmpty(this.cwareID) + File.separator + StringUtils.nullToEmpty(this.chapterID)
                + File.separator + StringUtils.nullToEmpty(this.SmallListID)).hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // A null or non-section argument fails the instanceof test and yields false, so no
        // separate null check is needed.
        if (obj instanceof HandoutSectionBean) {
            HandoutSectionBean downloadSectionBean = (HandoutSectionBean) obj;

            return StringUtils.nullToEmpty(downloadSectionBean.cwareID).equals(
                    StringUtils.nullToEmpty(this.cwareID))
                    && StringUtils.nullToEmpty(
                    downloadSectionBean.chapterID).equals(
                    StringUtils.nullToEmpty(this.chapterID))
                    && StringUtils.nullToEmpty(downloadSectionBean.SmallListID)
                    .equals(StringUtils.nullToEmpty(this.SmallListID))
                    && downloadSectionBean.smallType == this.smallType;

        } else {
            return false;
        }
    }

    @Override
    public int compareTo(Object obj) {

        // Non-section objects, null included, rank below this one because 1 is returned before the
        // cast.
        if (!(obj instanceof HandoutSectionBean))
            return 1;

        HandoutSectionBean sb = (HandoutSectionBean) obj;

        return Integer.valueOf(this.SmallOrder).compareTo(Integer.valueOf(sb.SmallOrder));
    }

    @Override
    public String toString() {
        return "HandoutSectionBean{" +
                "SmallListID='" + SmallListID + '\'' +
                ", SmallListName='" + SmallListName + '\'' +
                ", SmallOrder=" + SmallOrder +
                ", jiangIiFile='" + jiangIiFile + '\'' +
                ", jiangIiFilebyte=" + jiangIiFilebyte +
                ", openType='" + openType + '\'' +
                ", isDownload='" + isDownload + '\'' +
                ", cwareID='" + cwareID + '\'' +
                ", chapterID='" + chapterID + '\'' +
                ", saveFileName='" + saveFileName + '\'' +
                '}';
    }
}
