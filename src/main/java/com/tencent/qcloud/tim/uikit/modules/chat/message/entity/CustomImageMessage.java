/*
 * Bean for an image message's content: an identifier, a format string and a list of ImageInfo
 * entries.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.message.entity;

import java.util.List;

public class CustomImageMessage {
    private String UUID;
    private String ImageFormat;
    /**
     * Holds one ImageInfo per image entry, each with its own type, size, dimensions and URL; null
     * until set.
     */
    private List<ImageInfo> ImageInfoArray;

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getImageFormat() {
        return ImageFormat;
    }

    public void setImageFormat(String imageFormat) {
        ImageFormat = imageFormat;
    }

    public List<ImageInfo> getImageInfoArray() {
        return ImageInfoArray;
    }

    public void setImageInfoArray(List<ImageInfo> imageInfoArray) {
        ImageInfoArray = imageInfoArray;
    }

}
