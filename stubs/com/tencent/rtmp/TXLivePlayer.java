package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stand-in for the Tencent LiteAV live player (the SDK and its decoder can't be had here). It keeps
 * the play state and reports the events a player gives while it connects (loading) and on a stream
 * switch; no stream is fetched or decoded.
 */
public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;

    private ITXLivePlayListener listener;
    private TXCloudVideoView view;
    private TXLivePlayConfig config;
    private int renderMode;
    private String url;
    private boolean playing;

    public TXLivePlayer(Context context) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void enableHardwareDecode(boolean enable) {
    }

    /** Returns 0 when started, -1 for an empty URL. */
    public int startPlay(String playUrl, int playType) {
        if (TextUtils.isEmpty(playUrl)) {
            return -1;
        }
        url = playUrl;
        playing = true;
        event(TXLiveConstants.PLAY_EVT_PLAY_LOADING);
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        url = null;
        return 0;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        if (url != null) {
            playing = true;
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public int switchStream(String playUrl) {
        if (TextUtils.isEmpty(playUrl)) {
            return -1;
        }
        url = playUrl;
        event(TXLiveConstants.PLAY_EVT_STREAM_SWITCH_SUCC);
        return 0;
    }

    private void event(int code) {
        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("EVT_UTC_TIME", System.currentTimeMillis());
            listener.onPlayEvent(code, bundle);
        }
    }
}
