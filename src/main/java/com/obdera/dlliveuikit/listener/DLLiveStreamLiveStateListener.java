/*
 * Live stream state callbacks: start, end, pause, resume, kick-out with a time value, platform
 * change and room clearing.
 */
package com.obdera.dlliveuikit.listener;

/**
 * desc : 直播状态监听
 */
public interface DLLiveStreamLiveStateListener {

    void onLiveStart();

    void onLiveEnd();

    void onLivePause();

    void onLiveResume();

    void onLiveKickOut(int kickOutTime);

    void onLiveChangePlatform(String platform, String startTime);

    void onLiveClearRoom();

}
