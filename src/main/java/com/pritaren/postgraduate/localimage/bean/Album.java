package com.pritaren.postgraduate.localimage.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One album (a media store bucket) with its photos, newest first; counter is how many of them are
 * picked.
 */
public class Album implements Serializable {
    private final int bucketId;
    private final String bucketName;
    private final ArrayList<PhotoEntry> photos = new ArrayList<>();
    public int counter;

    public Album(int bucketId, String bucketName) {
        this.bucketId = bucketId;
        this.bucketName = bucketName;
    }

    public int getBucketId() {
        return bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public ArrayList<PhotoEntry> getPhotos() {
        return photos;
    }

    /** The newest photo. */
    public PhotoEntry getCoverPhoto() {
        return photos.isEmpty() ? new PhotoEntry(bucketId, 0, 0, "") : photos.get(0);
    }
}
