package com.tencent.trtc;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stand-in for the Tencent TRTC SDK's room client (the SDK, camera and audio can't be had here).
 * enterRoom and exitRoom are answered through the listener as TRTC answers them for a room with no
 * other member; no audio or video is captured or sent.
 */
public class TRTCCloud {
    private static TRTCCloud instance;

    private TRTCCloudListener listener;
    private boolean inRoom;
    private final DeviceManager deviceManager = new DeviceManager();

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        instance = null;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        inRoom = true;
        if (listener != null) {
            // a positive result is the time the entry took, in ms
            listener.onEnterRoom(1);
        }
    }

    public void exitRoom() {
        if (!inRoom) {
            return;
        }
        inRoom = false;
        if (listener != null) {
            listener.onExitRoom(0);
        }
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        deviceManager.front = frontCamera;
    }

    public void stopLocalPreview() {
    }

    public void startLocalAudio(int quality) {
    }

    public void stopLocalAudio() {
    }

    public void setRemoteRenderParams(String userId, int streamType, TRTCCloudDef.TRTCRenderParams params) {
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
    }

    public void stopRemoteView(String userId) {
    }

    public DeviceManager getDeviceManager() {
        return deviceManager;
    }

    public static class DeviceManager {
        private boolean front = true;

        public boolean isFrontCamera() {
            return front;
        }
    }
}
