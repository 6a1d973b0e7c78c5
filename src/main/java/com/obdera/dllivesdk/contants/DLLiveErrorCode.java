/*
 * Negative playback error codes; the value field has no getter, so it is read directly from within
 * this package.
 */
package com.obdera.dllivesdk.contants;

public enum DLLiveErrorCode {

    /** 播放错误码 */
    PLAY_ERROR_NET_DISCONNECT(-1000),
    PLAY_ERROR_TIMEOUT(-1001),
    PLAY_ERROR_EXCEPTION(-1002);

    int value;

    DLLiveErrorCode(int v) {
        this.value = v;
    }
}
