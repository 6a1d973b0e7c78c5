/*
 * Pairs the text of one key-frame mark with its time as a float. Both are set and returned as
 * given.
 */
package com.pritaren.liveplus.superplayer.model.entity;

/**
 * One key-frame mark of a VOD video.
 */
public class PlayKeyFrameDescInfo {
    private String content;
    private float time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public float getTime() {
        return time;
    }

    public void setTime(float time) {
        this.time = time;
    }
}
