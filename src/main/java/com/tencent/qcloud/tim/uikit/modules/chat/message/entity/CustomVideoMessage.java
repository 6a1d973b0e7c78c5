/*
 * Bean for a video message's content, in two groups: the video itself (URL, size, duration,
 * format, download flag) and its thumbnail (URL, size, width, height, format, download flag).
 * Every field keeps its Java default of null or 0 until set, so a null URL or zero size means the
 * value never arrived. If filled through Gson, as the sound bean is in the audio holder, JSON keys
 * must match these capitalised field names exactly.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.message.entity;

public class CustomVideoMessage {
    private String VideoUrl; // 视频URL
    private long VideoSize; // 视频数据大小
    private long VideoSecond; // 视频时长
    private String VideoFormat; // 视频格式
    /**
     * Separate from ThumbDownloadFlag, so the video and its thumbnail each carry their own flag
     * value.
     */
    private int VideoDownloadFlag;
    private String ThumbUrl; // 视频截图URL
    /**
     * Stored as a long like VideoSize, while the thumbnail's width and height are ints.
     */
    private long ThumbSize; // 视频截图大小
    private int ThumbWidth; // 视频截图宽
    private int ThumbHeight; // 视频截图高
    private String ThumbFormat; // 视频截图格式
    private int ThumbDownloadFlag;

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }

    public long getVideoSize() {
        return VideoSize;
    }

    public void setVideoSize(long videoSize) {
        VideoSize = videoSize;
    }

    public long getVideoSecond() {
        return VideoSecond;
    }

    public void setVideoSecond(long videoSecond) {
        VideoSecond = videoSecond;
    }

    public String getVideoFormat() {
        return VideoFormat;
    }

    public void setVideoFormat(String videoFormat) {
        VideoFormat = videoFormat;
    }

    public int getVideoDownloadFlag() {
        return VideoDownloadFlag;
    }

    public void setVideoDownloadFlag(int videoDownloadFlag) {
        VideoDownloadFlag = videoDownloadFlag;
    }

    public String getThumbUrl() {
        return ThumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        ThumbUrl = thumbUrl;
    }

    public long getThumbSize() {
        return ThumbSize;
    }

    public void setThumbSize(long thumbSize) {
        ThumbSize = thumbSize;
    }

    public int getThumbWidth() {
        return ThumbWidth;
    }

    public void setThumbWidth(int thumbWidth) {
        ThumbWidth = thumbWidth;
    }

    public int getThumbHeight() {
        return ThumbHeight;
    }

    public void setThumbHeight(int thumbHeight) {
        ThumbHeight = thumbHeight;
    }

    public String getThumbFormat() {
        return ThumbFormat;
    }

    public void setThumbFormat(String thumbFormat) {
        ThumbFormat = thumbFormat;
    }

    public int getThumbDownloadFlag() {
        return ThumbDownloadFlag;
    }

    public void setThumbDownloadFlag(int thumbDownloadFlag) {
        ThumbDownloadFlag = thumbDownloadFlag;
    }
}
