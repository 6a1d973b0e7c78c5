/*
 * Describes one image variant: a type code, data size, width, height and URL.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.message.entity;

public class ImageInfo {
    private int Type; // 图片类型
    private long Size; // 图片数据大小
    private int Width; // 图片宽度
    private int Height; // 图片高度
    /**
     * Where this variant's image is loaded from; null until set.
     */
    private String URL;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public long getSize() {
        return Size;
    }

    public void setSize(long size) {
        Size = size;
    }

    public int getWidth() {
        return Width;
    }

    public void setWidth(int width) {
        Width = width;
    }

    public int getHeight() {
        return Height;
    }

    public void setHeight(int height) {
        Height = height;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }
}
