/*
 * Hosts a replay player picked from the replay manager's platform code and exposes it as an
 * IDLReplayPlayer. initReplayPlayer builds a player and a matching player view, initialises the
 * player, binds the view, and then adds the surface as a centred, full-size child. Playback, seek,
 * speed and retry calls are forwarded while a player exists. release drops the player, after which
 * every call does nothing and the getters return their defaults.
 */
package com.obdera.dllivesdk.baseView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obdera.dllivesdk.DLReplayManager;
import com.obdera.dllivesdk.IBasePlayer.IDLPlayerView;
import com.obdera.dllivesdk.IBasePlayer.IDLReplayPlayer;
import com.obdera.dllivesdk.factory.product.cc.player.DLCCPlayerView;
import com.obdera.dllivesdk.factory.product.cc.player.DLCCReplayPlayer;
import com.obdera.dllivesdk.factory.product.tx.player.DLTXPlayerView;
import com.obdera.dllivesdk.factory.product.tx.player.DLTXReplayPlayer;
import com.obdera.dllivesdk.listener.DLReplayPlayListener;

/**
 * <p>
 * 描述 点播播放器
 * <p>
 */
public class DLReplayVideoView extends LinearLayout implements IDLReplayPlayer {

    /**
     * Null until a known platform code is matched, and null again after release; every method
     * checks it before use.
     */
    private IDLReplayPlayer replayPlayer;

    private IDLPlayerView playerView;

    public DLReplayVideoView(Context context) {
        this(context, null);
    }


    public DLReplayVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public DLReplayVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initReplayPlayer(context);
    }


    //初始化回播view
    private void initReplayPlayer(Context context) {
        // The code comes from DLReplayManager rather than the DLLiveManager used by the live
        // views.
        String platformCode = DLReplayManager.getInstance().getPlatformCode();
        if (!TextUtils.isEmpty(platformCode)) {
            switch (platformCode) {
                case "cc":
                    replayPlayer = new DLCCReplayPlayer();
                    playerView = new DLCCPlayerView(context);
                    break;
                case "liveplus":
                    replayPlayer = new DLTXReplayPlayer();
                    playerView = new DLTXPlayerView(context);
                    break;
            }
        }

        if (replayPlayer != null) {
            replayPlayer.initPlayer(context);
        }

        if (replayPlayer != null && playerView != null) {
            replayPlayer.setDLPlayerView(playerView);
            if (playerView.getDLSurfaceView() != null) {
                addView(playerView.getDLSurfaceView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Centring and the fill-parent params are applied only when a surface was added;
                // otherwise the container keeps its existing params.
                setGravity(Gravity.CENTER);
                setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            }

        }
    }

    @Override
    public void setDLDocView(DLDocView dlDocView) {
        // The interface's default implementation runs first, then the same doc view is handed to
        // the vendor player.
        IDLReplayPlayer.super.setDLDocView(dlDocView);
        if (replayPlayer != null) {
            replayPlayer.setDLDocView(dlDocView);
        }
    }

    @Override
    public void setReplayPlayListener(DLReplayPlayListener replayListener) {
        if (replayPlayer != null && replayListener != null) {
            replayPlayer.setReplayPlayListener(replayListener);
        }
    }

    @Override
    public boolean playing() {
        return replayPlayer != null && replayPlayer.playing();
    }

    @Override
    public void start() {
        if (replayPlayer != null) {
            replayPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (replayPlayer != null) {
            replayPlayer.pause();
        }
    }

    @Override
    public void resume() {
        if (replayPlayer != null) {
            replayPlayer.resume();
        }
    }

    @Override
    public void stop() {
        if (replayPlayer != null) {
            replayPlayer.stop();
        }
    }

    @Override
    public void release() {
        removeAllViews();
        if (replayPlayer != null) {
            replayPlayer.release();
            // Clearing the field makes release final: later calls become no-ops, and getSpeed,
            // getPlayerDuration and getPlayerCurrentPosition fall back to 1.0, 0 and 0.
            replayPlayer = null;
        }
    }

    @Override
    public void retryReplay(long seek, boolean isRereshDoc) {
        if (replayPlayer != null) {
            replayPlayer.retryReplay(seek, isRereshDoc);
        }
    }

    @Override
    public void seekTo(int millisecond) {
        // Seek takes an int in milliseconds while the position getter returns a long, so a target
        // beyond Integer.MAX_VALUE milliseconds cannot be passed through here.
        if (replayPlayer != null) {
            replayPlayer.seekTo(millisecond);
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (replayPlayer != null) {
            replayPlayer.setSpeed(speed);
        }
    }

    @Override
    public float getSpeed() {
        // With no player, 1.0f is reported, which is normal playback speed.
        return replayPlayer != null ? replayPlayer.getSpeed() : 1.0f;
    }

    @Override
    public long getPlayerDuration() {
        return replayPlayer != null ? replayPlayer.getPlayerDuration() : 0;
    }

    @Override
    public long getPlayerCurrentPosition() {
        return replayPlayer != null ? replayPlayer.getPlayerCurrentPosition() : 0;
    }


}
