package com.obdera.dllivesdk.listener;

/**
 * 类描述: 主动连麦
 */
public interface DLLiveActiveMicListener {
    void disConnectSpeak();//断开麦上连接

    void disConnectApplySpeak();//断开麦上信令连接
    /**
     * Removes only the local render view; the disconnect calls above handle the connections.
     */
    void removeLocalRender();

    void startRtcConnect();//开始RTC 连接

    void startVoiceRTCConnect();//开始语音RTC 连接

    void closeCamera();
}
