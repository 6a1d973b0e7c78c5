/*
 * Holds one parsed reply about viewing progress: a success flag and a list with one ResultBean per
 * video, each tied to its courseware by cwareID. The classes only store and return values, with no
 * parsing, checking or defaults of their own.
 */
package com.pritaren.postgraduate.newliving.entity;

import java.util.List;

/**
 * The watch progress of a course's live videos.
 */
public class NewLiveListProgress {
    private boolean success;
    /**
     * Null until setResult is called, so callers that iterate it must check for null as well as
     * for an empty list.
     */
    private List<ResultBean> result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String videoID;
        private String cwareID;
        /**
         * Plain int, so it reads 0 when never set; no meaning for its values is defined here.
         */
        private int isShow;
        /**
         * Kept as text next to progressShow; nothing here converts between the two or keeps them
         * consistent.
         */
        private String progress;
        private String progressShow;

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

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public String getProgress() {
            return progress;
        }

        public void setProgress(String progress) {
            this.progress = progress;
        }

        public String getProgressShow() {
            return progressShow;
        }

        public void setProgressShow(String progressShow) {
            this.progressShow = progressShow;
        }
    }
}
