/*
 * Extends DownloadInfo with course-side identifiers and every URL a course media item can be
 * fetched from: audio, standard video and HD video, each plain and zipped. It is a plain bean.
 * Fields start null or 0, setters store what they are given without checks, and choosing which URL
 * to download is left to callers.
 */
package com.obdera.dldownload.download;

import com.obdera.downloader.base.DownloadInfo;


/**
 * A course video or audio that can be downloaded: its ids and its plain and zipped URLs per definition.
 */
public class DownloadItem extends DownloadInfo {
    /**
     * cwID and cwareID are separate fields with separate accessors; setting one does not set the
     * other.
     */
    private String cwID;
    private String cwareID;
    private String cwareUrl;
    private String chapterID;
    private String videoID;
    private String videoName;
    /**
     * Stays 0 until set; no value range is checked here, and the same holds for definitionType.
     */
    private int mediaType;
    /**
     * Plain media URLs; the zip fields below hold the packaged counterpart of each, one per media
     * kind and definition.
     */
    private String audioUrl;
    private String videoUrl;
    private String videoHDUrl;
    /**
     * Zipped variants, parallel to the plain URLs: audio, standard video, HD video.
     */
    private String zipAudioUrl;
    private String zipVideoUrl;
    private String zipVideoHDUrl;
    private int definitionType;

    /**
     * Leaves every field unset for the setters to fill.
     */
    public DownloadItem() {
    }

    public String getCwID() {
        return cwID;
    }

    public void setCwID(String cwID) {
        this.cwID = cwID;
    }

    public String getCwareID() {
        return cwareID;
    }

    public void setCwareID(String cwareID) {
        this.cwareID = cwareID;
    }

    public String getCwareUrl() {
        return cwareUrl;
    }

    public void setCwareUrl(String cwareUrl) {
        this.cwareUrl = cwareUrl;
    }

    public String getChapterID() {
        return chapterID;
    }

    public void setChapterID(String chapterID) {
        this.chapterID = chapterID;
    }

    public String getVideoID() {
        return videoID;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoHDUrl() {
        return videoHDUrl;
    }

    public void setVideoHDUrl(String videoHDUrl) {
        this.videoHDUrl = videoHDUrl;
    }

    public String getZipAudioUrl() {
        return zipAudioUrl;
    }

    public void setZipAudioUrl(String zipAudioUrl) {
        this.zipAudioUrl = zipAudioUrl;
    }

    public String getZipVideoUrl() {
        return zipVideoUrl;
    }

    public void setZipVideoUrl(String zipVideoUrl) {
        this.zipVideoUrl = zipVideoUrl;
    }

    public String getZipVideoHDUrl() {
        return zipVideoHDUrl;
    }

    public void setZipVideoHDUrl(String zipVideoHDUrl) {
        this.zipVideoHDUrl = zipVideoHDUrl;
    }

    public int getDefinitionType() {
        return definitionType;
    }

    public void setDefinitionType(int definitionType) {
        this.definitionType = definitionType;
    }

}
