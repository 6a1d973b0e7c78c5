/*
 * Wraps one SuperPlayerVodImpl and forwards each playback call to it. play reads its URL from
 * DLLivePlusReplayManager's singleton at the moment of the call. The observer is held here as well
 * as in the player because setPlayerView replaces the player and must pass the observer to the new
 * one.
 */
package com.pritaren.liveplus.superplayer;

import android.content.Context;

import com.pritaren.liveplus.core.manager.DLLivePlusReplayManager;
import com.pritaren.liveplus.superplayer.model.SuperPlayerVodImpl;
import com.pritaren.liveplus.video.abs.IVodPlayerStateObserver;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The liveplus replay player: a SuperPlayerVodImpl on the given view, playing the replay video
 * that DLLivePlusReplayManager's login found, or a local file.
 */
public class LivePlusVodPlayer {
    private final Context context;
    private SuperPlayerVodImpl player;
    private IVodPlayerStateObserver observer;

    public LivePlusVodPlayer(Context context) {
        this.context = context;
        // Builds a player on a new, unattached view, so calls made before setPlayerView still have
        // a player to reach.
        this.player = new SuperPlayerVodImpl(context, new TXCloudVideoView(context));
    }

    public void setPlayerView(TXCloudVideoView view) {
        // The old player is dropped without stop or destroy. Its state, rate and position do not
        // carry over, so set the view before playing.
        player = new SuperPlayerVodImpl(context, view);
        player.setObserver(observer);
    }

    public void setObserver(IVodPlayerStateObserver observer) {
        this.observer = observer;
        player.setObserver(observer);
    }

    public void play() {
        // If the manager has no URL yet, the player reports an "empty url" error to the observer
        // instead of playing.
        player.play(DLLivePlusReplayManager.getInstance().getVideoUrl());
    }

    public void playLocal(String path) {
        player.playLocal(path);
    }

    public void pause() {
        player.pauseVod();
    }

    public void resume() {
        player.resume();
    }

    public void stop() {
        player.stop();
    }

    public void seek(int time) {
        player.seek(time);
    }

    public void setRate(float rate) {
        player.setRate(rate);
    }

    public float getRate() {
        return player.getRate();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    /** Duration in s. */
    public int getDuration() {
        // The float is cut toward zero, so 12.9 s reads as 12.
        return (int) player.getDuration();
    }

    /** Position in s. */
    public int getCurrentPlayTime() {
        return (int) player.getCurrentPlayTime();
    }

    public void destroy() {
        player.destroy();
    }
}
