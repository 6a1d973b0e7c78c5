package com.tencent.rtmp;

/**
 * Stand-in for the Tencent LiteAV player's settings (the SDK can't be had here): it only keeps them.
 */
public class TXLivePlayConfig {
    private boolean autoAdjustCacheTime;
    private float minAutoAdjustCacheTime;
    private float maxAutoAdjustCacheTime;
    private int videoBlockThreshold;

    public void setAutoAdjustCacheTime(boolean value) {
        autoAdjustCacheTime = value;
    }

    public void setMinAutoAdjustCacheTime(float value) {
        minAutoAdjustCacheTime = value;
    }

    public void setMaxAutoAdjustCacheTime(float value) {
        maxAutoAdjustCacheTime = value;
    }

    public void setVideoBlockThreshold(int value) {
        videoBlockThreshold = value;
    }
}
