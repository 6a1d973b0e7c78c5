/*
 * Holds one photo read from the media store by the album loader. Its bucket, row id, date taken
 * and file path are set in the constructor, while the checked flag and pick order change as the
 * user picks. Of the constructor values, only imageId has a setter.
 */
package com.pritaren.postgraduate.localimage.bean;

import java.io.Serializable;

/**
 * One photo of the device's media store. imgOrder is its place in the pick order (-1: not
 * picked).
 */
public class PhotoEntry implements Serializable {
    private int bucketId;
    private int imageId;
    private long dateTaken;
    private String path;
    private boolean checked;
    /**
     * Starts at -1, so a new entry counts as not picked until setImgOrder gives it a place.
     */
    private int imgOrder = -1;

    public PhotoEntry(int bucketId, int imageId, long dateTaken, String path) {
        this.bucketId = bucketId;
        this.imageId = imageId;
        this.dateTaken = dateTaken;
        this.path = path;
    }

    public int getBucketId() {
        return bucketId;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public String getPath() {
        return path;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getImgOrder() {
        return imgOrder;
    }

    public void setImgOrder(int imgOrder) {
        this.imgOrder = imgOrder;
    }
}
