package com.bokecc.sdk.mobile.live.listener;

/**
 * Stand-in for the CC live SDK's quality/line switch callback (the SDK can't be had here): onChange gets 0 when
 * the switch is done, another code when it failed.
 */
public interface LiveChangeSourceListener {
    void onChange(int result);
}
