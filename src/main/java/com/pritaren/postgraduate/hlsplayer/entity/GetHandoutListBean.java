/*
 * Describes the handout list response: List<ChapterBean> is passed as BaseBean's type argument,
 * and each ChapterBean holds its own fields plus a list of VideoBean entries nested under it.
 * Apart from that type argument the class adds nothing to BaseBean. The two nested types are plain
 * holders with getters and setters and no validation. Many chapter fields share names with
 * BaseHandoutBean fields, but not always their types.
 */
package com.pritaren.postgraduate.hlsplayer.entity;

import com.pritaren.postgraduate.app.entity.BaseBean;

import java.util.List;

/**
 * 获取讲义接口的实体类
 */

public class GetHandoutListBean extends BaseBean<List<GetHandoutListBean.ChapterBean>> {

    public static class ChapterBean {// 章
        private String SmallListID;
        private int SmallOrder;
        private String jiangIiFile;
        private String SmallListName;
        /**
         * Declared int here but long in BaseHandoutBean, so a value copied across widens without
         * loss, while a size above Integer.MAX_VALUE (2147483647) cannot be held in this field.
         */
        private int jiangIiFilebyte;
        private String openType;
        private int isSingle;
        private int isChapters;
        private String cwareID;
        /**
         * The sections nested under this chapter; the field is null until set, so code iterating
         * it needs a null check as well as an empty check.
         */
        private List<VideoBean> videoList;

        public int getJiangIiFilebyte() {
            return jiangIiFilebyte;
        }

        public void setJiangIiFilebyte(int jiangIiFilebyte) {
            this.jiangIiFilebyte = jiangIiFilebyte;
        }

        public String getCwareID() {
            return cwareID;
        }

        public void setCwareID(String cwareID) {
            this.cwareID = cwareID;
        }

        public String getSmallListID() {
            return SmallListID;
        }

        public void setSmallListID(String SmallListID) {
            this.SmallListID = SmallListID;
        }

        public int getSmallOrder() {
            return SmallOrder;
        }

        public void setSmallOrder(int SmallOrder) {
            this.SmallOrder = SmallOrder;
        }

        public String getJiangIiFile() {
            return jiangIiFile;
        }

        public void setJiangIiFile(String jiangIiFile) {
            this.jiangIiFile = jiangIiFile;
        }

        public String getSmallListName() {
            return SmallListName;
        }

        public void setSmallListName(String SmallListName) {
            this.SmallListName = SmallListName;
        }

        public String getOpenType() {
            return openType;
        }

        public void setOpenType(String openType) {
            this.openType = openType;
        }

        public int getIsSingle() {
            return isSingle;
        }

        public void setIsSingle(int isSingle) {
            this.isSingle = isSingle;
        }

        public int getIsChapters() {
            return isChapters;
        }

        public void setIsChapters(int isChapters) {
            this.isChapters = isChapters;
        }

        public List<VideoBean> getVideoList() {
            return videoList;
        }

        public void setVideoList(List<VideoBean> videoList) {
            this.videoList = videoList;
        }
    }

    public static class VideoBean {// 节

        private String jyName;
        private String downUrl;
        /**
         * An int here, while PointVideo stores a field of the same name as a String, so comparing
         * the two needs a conversion.
         */
        private int innerCwareID;
        private String videoName;
        private String videoID;
        /**
         * A cwareID exists both on each VideoBean and on its ChapterBean; nothing in this class
         * keeps the two in step.
         */
        private String cwareID;

        public String getJyName() {
            return jyName;
        }

        public void setJyName(String jyName) {
            this.jyName = jyName;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public void setDownUrl(String downUrl) {
            this.downUrl = downUrl;
        }

        public int getInnerCwareID() {
            return innerCwareID;
        }

        public void setInnerCwareID(int innerCwareID) {
            this.innerCwareID = innerCwareID;
        }

        public String getVideoName() {
            return videoName;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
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
    }
}
