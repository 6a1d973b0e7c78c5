package com.obdera.share.model;

import android.graphics.Bitmap;

/**
 * A WeChat mini program card to share: type (0 release, 1 test, 2 preview), original id, page
 * path, the web page for old WeChat versions, thumb, title and description. Ready thumb bytes,
 * when set, are used instead of the bitmap.
 */
public class MiniProgramShareData {
    private final int type;
    private final String originalId;
    private final String path;
    private final String webUrl;
    private final Bitmap thumb;
    private final String title;
    private final String description;
    private byte[] thumbData;

    public MiniProgramShareData(int type, String originalId, String path, String webUrl, Bitmap thumb,
                                String title, String description) {
        this.type = type;
        this.originalId = originalId;
        this.path = path;
        this.webUrl = webUrl;
        this.thumb = thumb;
        this.title = title;
        this.description = description;
    }

    public int getType() {
        return type;
    }

    public String getOriginalId() {
        return originalId;
    }

    public String getPath() {
        return path;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public Bitmap getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public byte[] getThumbData() {
        return thumbData;
    }

    public void setThumbData(byte[] thumbData) {
        this.thumbData = thumbData;
    }
}
