/*
 * Hosts a live-stream player chosen by platform code and exposes it as an IDLLivePlayer,
 * forwarding playback, quality, line and render-mode calls. initLivePlayer creates a player and a
 * matching player view, initialises the player, binds the view to it, and only then adds the
 * view's surface as a full-size child. Each public method checks for a missing player first, so
 * with no player every call is a no-op and playing reports false.
 */
package com.obdera.dllivesdk.baseView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obdera.dllivesdk.DLLiveManager;
import com.obdera.dllivesdk.IBasePlayer.IDLLivePlayer;
import com.obdera.dllivesdk.IBasePlayer.IDLPlayerView;
import com.obdera.dllivesdk.factory.product.cc.player.DLCCLivePlayer;
import com.obdera.dllivesdk.factory.product.cc.player.DLCCPlayerView;
import com.obdera.dllivesdk.factory.product.tx.player.DLTXLivePlayer;
import com.obdera.dllivesdk.factory.product.tx.player.DLTXPlayerView;
import com.obdera.dllivesdk.listener.DLLiveChangeSourceListener;
import com.obdera.dllivesdk.listener.DLLivePlayListener;

/**
 * <p>
 * 描述 实时直播主端，管理播放器view
 * <p>
 */
public class DLLiveVideoView extends LinearLayout implements IDLLivePlayer {

    /**
     * Set in the same switch branch as playerView, so the two fields are either both set or both
     * null.
     */
    private IDLLivePlayer livePlayer;

    private IDLPlayerView playerView;

    public DLLiveVideoView(Context context) {
        this(context, null);
    }


    public DLLiveVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public DLLiveVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLivePlayer(context);
    }


    //初始化播放器view
    private void initLivePlayer(Context context) {
        String platformCode = DLLiveManager.getInstance().getPlatformCode();
        // Unlike the other views there is no empty check here: a null platform code makes the
        // string switch throw NullPointerException, while an empty or unknown code matches no case
        // and leaves both fields null.
        switch (platformCode) {
            case "cc":
                livePlayer = new DLCCLivePlayer();
                playerView = new DLCCPlayerView(context);
                break;
            case "liveplus":
                livePlayer = new DLTXLivePlayer();
                playerView = new DLTXPlayerView(context);
                break;
        }
        if (livePlayer != null) {
            // The player is initialised before it is given its view and before the surface joins
            // the layout.
            livePlayer.initPlayer(context);
        }
        if (livePlayer != null && playerView != null) {
            livePlayer.setPlayerView(playerView);
            if (playerView.getDLSurfaceView() != null) {
                addView(playerView.getDLSurfaceView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    @Override
    public void setLivePlayListener(DLLivePlayListener liveListener) {
        // A null listener is dropped here instead of being passed on to the player.
        if (livePlayer != null && liveListener != null) {
            livePlayer.setLivePlayListener(liveListener);
        }
    }

    @Override
    public boolean playing() {
        return livePlayer != null && livePlayer.playing();
    }

    @Override
    public void start() {
        if (livePlayer != null) {
            livePlayer.start();
        }
    }

    @Override
    public void pause() {
        if (livePlayer != null) {
            livePlayer.pause();
        }
    }

    @Override
    public void resume() {
        if (livePlayer != null) {
            livePlayer.resume();
        }
    }

    @Override
    public void stop() {
        if (livePlayer != null) {
            livePlayer.stop();
        }
    }

    @Override
    public void release() {
        // The surface is removed first; the player reference is kept, so calls after release still
        // reach the released player.
        removeAllViews();
        if (livePlayer != null) {
            livePlayer.release();
        }
    }

    @Override
    public void changeQuality(int quality, DLLiveChangeSourceListener changeSourceListener) {
        if (livePlayer != null) {
            livePlayer.changeQuality(quality, changeSourceListener);
        }
    }

    @Override
    public void changeLine(int line, DLLiveChangeSourceListener changeSourceListener) {
        if (livePlayer != null) {
            livePlayer.changeLine(line, changeSourceListener);
        }
    }

    @Override
    public void setRenderMode(int mode) {
        if (livePlayer != null) {
            livePlayer.setRenderMode(mode);
        }
    }


}
