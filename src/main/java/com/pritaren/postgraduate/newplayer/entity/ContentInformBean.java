package com.pritaren.postgraduate.newplayer.entity;

/**
 * A video's content notice: isPopout "1" shows it as a dialog, "2" otherwise; topicContent is added
 * for downloaded videos.
 */
public class ContentInformBean {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String isPopout;
        private String notification;
        private String topicContent;

        public String getIsPopout() {
            return isPopout;
        }

        public String getNotification() {
            return notification;
        }

        public String getTopicContent() {
            return topicContent;
        }
    }
}
