/*
 * Represents one handout chapter by adding a list of HandoutSectionBean children and a show flag
 * to BaseHandoutBean. It defines identity and order over the inherited fields: equals and hashCode
 * key on the chapter and course ids, and compareTo sorts by SmallOrder.
 */
package com.pritaren.postgraduate.hlsplayer.entity;

import com.obdera.dlconfig.util.StringUtils;

import java.util.List;

/**
 * 讲义章的实体类
 */

public class HandoutChapterBean extends BaseHandoutBean implements Comparable{// 章

    private List<HandoutSectionBean> chapters;
    /**
     * Defaults to 1 for each new instance.
     */
    private int isShow = 1;// 是否显示

    public List<HandoutSectionBean> getChapters() {
        return chapters;
    }

    public void setChapters(List<HandoutSectionBean> chapters) {
        this.chapters = chapters;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    @Override
    public String toString() {
        return "HandoutDownloadBean{" +
                "SmallListID='" + SmallListID + '\'' +
                ", SmallListName='" + SmallListName + '\'' +
                ", SmallOrder=" + SmallOrder +
                ", jiangIiFile='" + jiangIiFile + '\'' +
                ", jiangIiFilebyte=" + jiangIiFilebyte +
                ", openType='" + openType + '\'' +
                ", isDownload='" + isDownload + '\'' +
                ", cwareID='" + cwareID + '\'' +
                ", saveFileName='" + saveFileName + '\'' +
                ", chapters=" + chapters +
                '}';
    }

    @Override
    public int compareTo(Object o) {

        // Any object that is not a chapter, null included, ranks below this one, since 1 is
        // returned before the cast.
        if (!(o instanceof HandoutChapterBean))
            return 1;

        HandoutChapterBean sb = (HandoutChapterBean) o;

        // Integer.compareTo gives a sign without subtracting, so orders 3 and 5 give a negative
        // result and 3 sorts first.
        return Integer.valueOf(this.SmallOrder).compareTo(Integer.valueOf(sb.SmallOrder));
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) return true;
        if (obj == null || !(obj instanceof HandoutChapterBean)) return false;

        HandoutChapterBean handoutChapterBean = (HandoutChapterBean) obj;

        // SmallOrder, names and children are ignored, so two chapters with different orders but
        // the same SmallListID, cwareID and smallType are equal.
        return StringUtils.nullToEmpty(this.SmallListID).equals(StringUtils.nullToEmpty(handoutChapterBean.SmallListID))
                && StringUtils.nullToEmpty(this.cwareID).equals(StringUtils.nullToEmpty(handoutChapterBean.cwareID))
                && this.smallType == handoutChapterBean.smallType;
    }

    @Override
    public int hashCode() {
        // smallType is left out, so chapters differing only in it hash alike while staying
        // unequal; cwareID 12 with SmallListID 3 hashes the string 12_3.
        return (StringUtils.nullToEmpty(this.cwareID) + "_" + StringUtils.nullToEmpty(this.SmallListID)).hashCode();
    }
}
