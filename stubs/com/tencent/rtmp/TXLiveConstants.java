package com.tencent.rtmp;

/**
 * Stand-in for the Tencent LiteAV player's constants (the SDK can't be had here).
 */
public class TXLiveConstants {
    public static final int RENDER_MODE_FULL_FILL_SCREEN = 0;
    public static final int RENDER_MODE_ADJUST_RESOLUTION = 1;

    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    public static final int PLAY_EVT_PLAY_LOADING = 2007;
    public static final int PLAY_EVT_STREAM_SWITCH_SUCC = 2015;
}
