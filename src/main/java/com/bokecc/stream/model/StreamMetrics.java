/*
 * Collects one set of video stream figures: height, width, scale, bitrate, frame rate and latency.
 * Each field is only written through its setter, with no range checks, and none of them is read
 * back here.
 */
package com.bokecc.stream.model;

public class StreamMetrics {
    private int height;
    private int width;
    private double scale;
    private int bitrate;
    private int frameRate;
    private double latency;

    public void setLatency(double latency) {
        this.latency = latency;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }
}
