/*
 * Holds the chapter-list answer as plain data in three nested levels: the top object carries a
 * success flag and a Result, the Result a list of Chapterlist, and each Chapterlist a list of
 * VideoChapterList entries. No method here converts, checks or copies a value. Getters hand back
 * the stored field as it is and setters overwrite it, so any parsing of the string values falls to
 * the caller.
 */
package com.pritaren.postgraduate.newplayer.entity;

import java.util.List;

/**
 * The chapter list of a course ware (dispatch/cware/app/video/chapter/list): chapters with their videos.
 */
public class ChaptersVideoBean {
    /**
     * Only a getter exists here, so success keeps Java's default false until it is filled
     * elsewhere; check it before trusting anything under result.
     */
    private boolean success;
    /**
     * This is null until filled, so getResult() can return null; test it before reaching the
     * chapter list.
     */
    private Result result;

    public boolean isSuccess() {
        return success;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        /**
         * getChapterlist returns this list itself, not a copy, so a caller that sorts or removes
         * chapters changes the bean; the value is null, not empty, when never filled.
         */
        private List<Chapterlist> chapterlist;

        public List<Chapterlist> getChapterlist() {
            return chapterlist;
        }

        /**
         * One chapter: its four text fields have setters but its video list has only a getter, so
         * code can rename or renumber a chapter here but cannot replace its videos.
         */
        public static class Chapterlist {
            private List<VideoChapterList> videoChapterList;
            private String chapterid;
            private String chaptertname;
            /**
             * order is text, not a number: comparing two orders as strings puts "10" before "9",
             * so parse them first. Integer.parseInt throws NumberFormatException on null or
             * non-digit text, so guard that too.
             */
            private String order;
            private String outchapterID;

            public String getChapterid() {
                return chapterid;
            }

            public void setChapterid(String chapterid) {
                this.chapterid = chapterid;
            }

            public String getChaptertname() {
                return chaptertname;
            }

            public void setChaptertname(String chaptertname) {
                this.chaptertname = chaptertname;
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

            /**
             * No setter matches this getter; the stored list is returned as is, so adding to it
             * changes this chapter in place.
             */
            public List<VideoChapterList> getVideoChapterList() {
                return videoChapterList;
            }

            /**
             * One video entry of a chapter. Every field is a String with a plain getter and
             * setter, so flags, lengths, times and orders all arrive as text and are neither
             * parsed nor checked here.
             */
            public static class VideoChapterList {
                private String audiourl;
                private String audiozipurl;
                private String backType;
                /**
                 * captionUrl, captionUrlStatus and captionUrlTime are three independent fields;
                 * setting the address leaves the other two as they were, so code that changes one
                 * must update the rest.
                 */
                private String captionUrl;
                private String captionUrlStatus;
                private String captionUrlTime;
                /**
                 * This chapterid belongs to the video entry; nothing in this class keeps it equal
                 * to the chapterid of the Chapterlist that holds it.
                 */
                private String chapterid;
                private String cwareID;
                private String demotype;
                /**
                 * isNew is text, so a test compares strings by calling equals on a known constant,
                 * which also stays false when the field is null.
                 */
                private String isNew;
                /**
                 * length is text, so totals need parsing first: with + on the raw strings, "12"
                 * and "30" join into "1230" rather than adding to 42, and a null length would join
                 * as "null".
                 */
                private String length;
                private String liveDownUrl;
                /**
                 * modTime is kept as given with no date parsing; comparing two values as text
                 * orders them correctly only when both use the same fixed-width format.
                 */
                private String modTime;
                private String nodeID;
                private String notification;
                private String platformCode;
                private String pointid;
                private String pointname;
                private String roomNum;
                private String title;
                private String VID;
                /**
                 * videourl, videoHDurl and the zip urls are independent fields; a setter changes
                 * one and leaves the others untouched, so code that swaps a video's source must
                 * set each one it later reads.
                 */
                private String videoHDurl;
                private String videoHDzipurl;
                /**
                 * Like the chapter's order, videoOrder is text and needs numeric parsing before it
                 * can sort videos.
                 */
                private String videoOrder;
                private String videoname;
                private String videotype;
                private String videourl;

                public String getAudiourl() {
                    return audiourl;
                }

                public void setAudiourl(String audiourl) {
                    this.audiourl = audiourl;
                }

                public String getAudiozipurl() {
                    return audiozipurl;
                }

                public void setAudiozipurl(String audiozipurl) {
                    this.audiozipurl = audiozipurl;
                }

                public String getBackType() {
                    return backType;
                }

                public void setBackType(String backType) {
                    this.backType = backType;
                }

                public String getCaptionUrl() {
                    return captionUrl;
                }

                public void setCaptionUrl(String captionUrl) {
                    this.captionUrl = captionUrl;
                }

                public String getCaptionUrlStatus() {
                    return captionUrlStatus;
                }

                public void setCaptionUrlStatus(String captionUrlStatus) {
                    this.captionUrlStatus = captionUrlStatus;
                }

                public String getCaptionUrlTime() {
                    return captionUrlTime;
                }

                public void setCaptionUrlTime(String captionUrlTime) {
                    this.captionUrlTime = captionUrlTime;
                }

                public String getChapterid() {
                    return chapterid;
                }

                public void setChapterid(String chapterid) {
                    this.chapterid = chapterid;
                }

                public String getCwareID() {
                    return cwareID;
                }

                public void setCwareID(String cwareID) {
                    this.cwareID = cwareID;
                }

                public String getDemotype() {
                    return demotype;
                }

                public void setDemotype(String demotype) {
                    this.demotype = demotype;
                }

                public String getIsNew() {
                    return isNew;
                }

                public void setIsNew(String isNew) {
                    this.isNew = isNew;
                }

                public String getLength() {
                    return length;
                }

                public void setLength(String length) {
                    this.length = length;
                }

                public String getLiveDownUrl() {
                    return liveDownUrl;
                }

                public void setLiveDownUrl(String liveDownUrl) {
                    this.liveDownUrl = liveDownUrl;
                }

                public String getModTime() {
                    return modTime;
                }

                public void setModTime(String modTime) {
                    this.modTime = modTime;
                }

                public String getNodeID() {
                    return nodeID;
                }

                public void setNodeID(String nodeID) {
                    this.nodeID = nodeID;
                }

                public String getNotification() {
                    return notification;
                }

                public void setNotification(String notification) {
                    this.notification = notification;
                }

                public String getPlatformCode() {
                    return platformCode;
                }

                public void setPlatformCode(String platformCode) {
                    this.platformCode = platformCode;
                }

                public String getPointid() {
                    return pointid;
                }

                public void setPointid(String pointid) {
                    this.pointid = pointid;
                }

                public String getPointname() {
                    return pointname;
                }

                public void setPointname(String pointname) {
                    this.pointname = pointname;
                }

                public String getRoomNum() {
                    return roomNum;
                }

                public void setRoomNum(String roomNum) {
                    this.roomNum = roomNum;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getVID() {
                    return VID;
                }

                public void setVID(String VID) {
                    this.VID = VID;
                }

                public String getVideoHDurl() {
                    return videoHDurl;
                }

                public void setVideoHDurl(String videoHDurl) {
                    this.videoHDurl = videoHDurl;
                }

                public String getVideoHDzipurl() {
                    return videoHDzipurl;
                }

                public void setVideoHDzipurl(String videoHDzipurl) {
                    this.videoHDzipurl = videoHDzipurl;
                }

                public String getVideoOrder() {
                    return videoOrder;
                }

                public void setVideoOrder(String videoOrder) {
                    this.videoOrder = videoOrder;
                }

                public String getVideoname() {
                    return videoname;
                }

                public void setVideoname(String videoname) {
                    this.videoname = videoname;
                }

                public String getVideotype() {
                    return videotype;
                }

                public void setVideotype(String videotype) {
                    this.videotype = videotype;
                }

                public String getVideourl() {
                    return videourl;
                }

                /**
                 * Like every setter here, setVideourl takes null or an empty string without
                 * complaint, so code that plays the address must check it first.
                 */
                public void setVideourl(String videourl) {
                    this.videourl = videourl;
                }
            }
        }
    }
}
