/*
 * Models a response listing recently watched items: two status flags and a list of ResultBean
 * rows, each with the ids, names, course address and resume point of one watched video. It is
 * plain data with getters and setters. ResultBean carries many of the same values as LastPosition,
 * but under slightly different names and types, so copying between them has to map field by field.
 */
package com.pritaren.postgraduate.hlsplayer.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 获取最近观看的实体类
 */
public class GetVideoLastPlayListBean implements Serializable {

    private boolean success;
    private boolean retry;
    /**
     * Stays null until set, so readers need a null check as well as an empty check.
     */
    private List<ResultBean> result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isRetry() {
        return retry;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private String cwareID;
        private String videoID;
        private String cwID;
        /**
         * Spelled nextBeginTime here but nextBegineTime in LastPosition, so a copy between them
         * maps the names by hand.
         */
        private int nextBeginTime;
        private String updateTime;
        /**
         * userID and eduSubjectID are ints here, while LastPosition keeps uid and eduSubjectID as
         * Strings.
         */
        private int userID;
        private int eduSubjectID;
        private String cwareUrl;
        private String cwareName;
        private String videoName;

        public String getCwareName() {
            return cwareName;
        }

        public void setCwareName(String cwareName) {
            this.cwareName = cwareName;
        }

        public String getCwID() {
            return cwID;
        }

        public void setCwID(String cwID) {
            this.cwID = cwID;
        }

        public String getVideoName() {
            return videoName;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }

        public int getEduSubjectID() {
            return eduSubjectID;
        }

        public void setEduSubjectID(int eduSubjectID) {
            this.eduSubjectID = eduSubjectID;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getVideoID() {
            return videoID;
        }

        public void setVideoID(String videoID) {
            this.videoID = videoID;
        }

        public int getUserID() {
            return userID;
        }

        public void setUserID(int userID) {
            this.userID = userID;
        }

        public String getCwareID() {
            return cwareID;
        }

        public void setCwareID(String cwareID) {
            this.cwareID = cwareID;
        }

        public int getNextBeginTime() {
            return nextBeginTime;
        }

        public void setNextBeginTime(int nextBeginTime) {
            this.nextBeginTime = nextBeginTime;
        }

        public String getCwareUrl() {
            return cwareUrl;
        }

        public void setCwareUrl(String cwareUrl) {
            this.cwareUrl = cwareUrl;
        }
    }
}
