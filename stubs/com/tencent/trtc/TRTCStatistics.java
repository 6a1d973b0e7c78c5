package com.tencent.trtc;

import java.util.ArrayList;

/**
 * Stand-in for the Tencent TRTC SDK's statistics sample (the SDK can't be had here).
 */
public class TRTCStatistics {
    public ArrayList<TRTCLocalStatistics> localArray = new ArrayList<>();

    public static class TRTCLocalStatistics {
        public int width;
        public int height;
        public int frameRate;
        public int audioBitrate;
    }
}
