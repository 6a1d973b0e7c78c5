package com.tencent.trtc;

/**
 * Stand-in for the Tencent TRTC SDK's event listener (the SDK can't be had here).
 */
public abstract class TRTCCloudListener {
    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }

    public void onRemoteUserLeaveRoom(String userId, int reason) {
    }

    public void onStatistics(TRTCStatistics statistics) {
    }

    public void onError(int errCode, String errMsg, android.os.Bundle extraInfo) {
    }
}
