/*
 * A plain holder that a share sheet fills and reads field by field. Nothing is checked or
 * defaulted, so any field left unset stays null.
 */
package com.pritaren.postgraduate.app.entity;

/**
 * What a share sheet sends: a page (title, content, url, thumbnail), or only an image when isImageOnly is "1".
 */
public class ShareMessage {
    private String title;
    private String content;
    private String url;
    private String thumbUrl;
    /**
     * This is kept as text, so a reader must compare it to "1" rather than test a boolean. It is
     * null when never set.
     */
    private String isImageOnly;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getIsImageOnly() {
        return isImageOnly;
    }

    public void setIsImageOnly(String isImageOnly) {
        this.isImageOnly = isImageOnly;
    }
}
