package com.obdera.dlliveuikit.listener;

/**
 * desc : 摄像头监听
 */
public interface DLLiveStreamCameraListener {

    /**
     * 摄像头开关
     */
    void liveOpenCamera(boolean isOpen);

}
