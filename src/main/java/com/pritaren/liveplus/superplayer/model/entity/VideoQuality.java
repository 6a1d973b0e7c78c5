/*
 * Public fields describe one definition. The three-argument constructor leaves bitrate at 0 and
 * name null.
 */
package com.pritaren.liveplus.superplayer.model.entity;

/**
 * One definition of a VOD video.
 */
public class VideoQuality {
    public int index;
    public int bitrate;
    public String name;
    public String title;
    public String url;

    public VideoQuality() {
    }

    public VideoQuality(int index, String title, String url) {
        this.index = index;
        this.title = title;
        this.url = url;
    }
}
