/* Stand-in for the CC SDK common library's RTC callback (the library can't be had here): the events
 * WebrtcChannel reports. */
package com.bokecc.common.rtc;

public interface RtcCallback {
    void onInitFailure(int code);

    void onCameraOpen(int width, int height);

    void onJoinChannelSuccess();

    void onWebrtcSendIceCandidate(String id, String sdpMid, int sdpMLineIndex, String sdp);

    void onWebrtcSendSdp(String id, String type, String sdp);

    void onRemoteStreamSuccess(String id);

    void onRemoteStreamFailure(String id, int code, String message);
}
