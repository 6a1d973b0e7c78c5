/*
 * Holds two flags and a result made of three string-keyed maps of lists: one for business like
 * counts, one for video identifiers and one for NoteItem entries. The outer class and ResultBean
 * expose plain getters and setters with no checks. An unset map or string therefore comes back
 * null, while an unset boolean or int reads false or 0. Only BusinessBean and VideoBean implement
 * Serializable; LikeBean and ResultBean do not.
 */
package com.obdera.baselib.smartclass.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class LikeBean {

    private boolean success;
    private boolean retry;
    /**
     * Null until setResult is called, so callers reading the maps must check it first.
     */
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "LikeBean{" +
                "success=" + success +
                ", retry=" + retry +
                ", result=" + result +
                '}';
    }

    /**
     * Groups the three maps; its fields are package-private, so code in this package can read them
     * without the getters.
     */
    public static class ResultBean {
        Map<String, List<BusinessBean>> likeMap;
        Map<String, List<VideoBean>> videoMap;

        Map<String, List<NoteItem>> noteMap;

        public Map<String, List<BusinessBean>> getLikeMap() {
            return likeMap;
        }

        public void setLikeMap(Map<String, List<BusinessBean>> likeMap) {
            this.likeMap = likeMap;
        }

        public Map<String, List<VideoBean>> getVideoMap() {
            return videoMap;
        }

        public void setVideoMap(Map<String, List<VideoBean>> videoMap) {
            this.videoMap = videoMap;
        }

        public Map<String, List<NoteItem>> getNoteMap() {
            return noteMap;
        }

        public void setNoteMap(Map<String, List<NoteItem>> noteMap) {
            this.noteMap = noteMap;
        }

        /**
         * Only likeMap appears in the string; videoMap and noteMap are not printed.
         */
        @Override
        public String toString() {
            return "ResultBean{" +
                    "likeMap=" + likeMap +
                    '}';
        }
    }

    /**
     * One entry of likeMap's lists, pairing a business identifier with its like count; both are
     * plain ints with no range check.
     */
    public static class BusinessBean implements Serializable {

        private int likeCount;
        private int businessID;

        public int getBusinessID() {
            return businessID;
        }

        public void setBusinessID(int businessID) {
            this.businessID = businessID;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }
    }

    /**
     * One entry of videoMap's lists; all three identifiers are kept as strings, not numbers.
     */
    public static class VideoBean implements Serializable {

        private String questionID;
        private String cwareID;
        private String videoID;

        public String getQuestionID() {
            return questionID;
        }

        public void setQuestionID(String questionID) {
            this.questionID = questionID;
        }

        public String getCwareID() {
            return cwareID;
        }

        public void setCwareID(String cwareID) {
            this.cwareID = cwareID;
        }

        public String getVideoID() {
            return videoID;
        }

        public void setVideoID(String videoID) {
            this.videoID = videoID;
        }
    }
}
