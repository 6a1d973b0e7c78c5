/*
 * Holds the thumbnail sprite of one video: a WebVTT file URL and the list of image URLs. Both are
 * set and returned as given, with no check.
 */
package com.pritaren.liveplus.superplayer.model.entity;

import java.util.List;

/**
 * The thumbnail sprite of a VOD video.
 */
public class PlayImageSpriteInfo {
    private String webVttUrl;
    private List<String> imageUrls;

    public String getWebVttUrl() {
        return webVttUrl;
    }

    public void setWebVttUrl(String webVttUrl) {
        this.webVttUrl = webVttUrl;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }
}
