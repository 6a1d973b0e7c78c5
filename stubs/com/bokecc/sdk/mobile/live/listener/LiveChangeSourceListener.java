package com.bokecc.sdk.mobile.live.listener;

/**
 * Stand-in for the CC live SDK's quality/line switch callback (the SDK can't be had here).
 */
public interface LiveChangeSourceListener {
    void onChange(int index);
}
