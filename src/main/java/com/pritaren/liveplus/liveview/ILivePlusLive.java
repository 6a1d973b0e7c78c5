/*
 * A live view component is built here from a context in steps: inflate its views, initialize view
 * and player, then apply listener, render-mode and orientation settings, with playback lifecycle
 * hooks that include switching by a quality string.
 */
package com.pritaren.liveplus.liveview;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * 直播接口方法
 */
public interface ILivePlusLive {

    View inflateViews(Context context);
    void initView(Context context);
    void initPlayer(Context context);
    void setOnLivePlusICLiveListener(OnLivePlusICLiveListener l);
    void setRenderMode(int mode);
    void setAutoOrientation(Activity context, boolean autoOrientation);

    void onStartPlay();

    /**
     * 重连播放
     */
    void onReconnectionPlay();


    void onResumePlay();

    void onPausePlay();

    void onStopPlay();

    void onSwitchPlay(String quality);

    void onDestroy();
}
