package com.bokecc.sdk.mobile.live.rtc;

/**
 * Stand-in for the CC live SDK's link-mic client (no RTC here); only its listener type is used.
 */
public class RtcClient {
    public interface RtcClientListener {
        void onAllowSpeakStatus(boolean isAllowSpeak);

        void onCameraOpen(int width, int height);

        void onEnterSpeak(boolean isVideoRtc, boolean needAdjust, String videoSize);

        void onDisconnectSpeak();

        void onSpeakError(Exception e);
    }
}
