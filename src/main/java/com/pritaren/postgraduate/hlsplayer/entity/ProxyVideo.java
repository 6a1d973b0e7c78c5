package com.pritaren.postgraduate.hlsplayer.entity;

import java.io.Serializable;

/**
 * A video played straight from its address (the free player's "video" extra).
 */
public class ProxyVideo implements Serializable {
    private String videoName;
    private String videoUrl;

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
