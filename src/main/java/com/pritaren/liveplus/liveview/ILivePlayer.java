/*
 * Abstracts one live-stream player: a caller attaches an event listener and a TXCloudVideoView to
 * draw into, then drives playback through start, pause, resume, reconnect and stop, switches
 * quality with a callback that reports the outcome, and finally releases it.
 */
package com.pritaren.liveplus.liveview;

import com.pritaren.liveplus.core.listener.OnLivePlusChangeSourceListener;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 播放器基类
 */
public interface ILivePlayer {

    void setOnLivePlusICLiveListener(OnLivePlusICLiveListener l);

    void setPlayerView(TXCloudVideoView liveView);

    /**
     * @param mode 渲染模式
     */
    void setRenderMode(int mode);


    boolean playing();

    void startPlay();

    /**
     * 重连播放
     */
    void reconnectionPlay();

    void resumePlay();

    void pausePlay();

    void stopPlay();

    void switchQuality(int type, OnLivePlusChangeSourceListener l);

    void release();
}
