/*
 * Tracks playback in plain fields and decodes nothing. play and playLocal set the URL, reset the
 * position to zero and enter PLAYING. pauseVod and resume switch between PLAYING and PAUSE, and
 * stop returns to END and clears the URL. The observer hears of a change right after the field is
 * updated, and only if an observer is set. seek just stores the clamped position and reports it;
 * getDuration always returns 0.
 */
package com.pritaren.liveplus.superplayer.model;

import android.content.Context;
import android.text.TextUtils;

import com.pritaren.liveplus.video.VideoConstants;
import com.pritaren.liveplus.video.abs.IVodPlayer;
import com.pritaren.liveplus.video.abs.IVodPlayerStateObserver;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The VOD player behind the liveplus video view. It keeps the play state, position, rate and mode
 * and tells its observer of each change; pictures go to the TXCloudVideoView, which (like the
 * LiteAV stand-in) decodes nothing here, so a video has no known duration.
 */
public class SuperPlayerVodImpl implements IVodPlayer {
    private final Context context;
    private final TXCloudVideoView videoView;
    private IVodPlayerStateObserver observer;
    private String url;
    /**
     * Starts at END, so resume and pauseVod do nothing before the first play.
     */
    private VideoConstants.PlayerState state = VideoConstants.PlayerState.END;
    private VideoConstants.PlayerMode mode = VideoConstants.PlayerMode.WINDOW;
    private float rate = 1f;
    private boolean loop;
    private int position;

    public SuperPlayerVodImpl(Context context, TXCloudVideoView videoView) {
        this.context = context;
        this.videoView = videoView;
    }

    @Override
    public void setObserver(IVodPlayerStateObserver observer) {
        this.observer = observer;
    }

    @Override
    public void play(String url) {
        // An empty or null URL leaves the current state and URL unchanged. It reports
        // NET_DISCONNECT's ordinal as the error code.
        if (TextUtils.isEmpty(url)) {
            if (observer != null) {
                observer.onError(VideoConstants.VodPlayerError.NET_DISCONNECT.ordinal(), "empty url");
            }
            return;
        }
        this.url = url;
        // A new play always starts at 0, even when the URL is the one already playing.
        position = 0;
        state = VideoConstants.PlayerState.PLAYING;
        if (observer != null) {
            // onPrepared is called before onPlaying, both on the caller's thread.
            observer.onPrepared();
            observer.onPlaying(url);
        }
    }

    @Override
    public void playLocal(String path) {
        play(path);
    }

    @Override
    public void resume() {
        // url is null before the first play and after stop, so resume cannot restart a stopped
        // video. Only PAUSE goes back to PLAYING.
        if (url != null && state == VideoConstants.PlayerState.PAUSE) {
            state = VideoConstants.PlayerState.PLAYING;
            if (observer != null) {
                observer.onPlaying(url);
            }
        }
    }

    @Override
    public void pauseVod() {
        if (state == VideoConstants.PlayerState.PLAYING) {
            state = VideoConstants.PlayerState.PAUSE;
            if (observer != null) {
                observer.onPlayPause();
            }
        }
    }

    @Override
    public void stop() {
        // No callback is made here, so the observer is not told of a stop.
        state = VideoConstants.PlayerState.END;
        url = null;
        position = 0;
    }

    @Override
    public boolean trySeek(int time) {
        // Checks only that a URL is loaded and the time is not negative. There is no upper bound
        // because the duration reads as 0.
        return url != null && time >= 0;
    }

    @Override
    public void seek(int time) {
        // A negative time becomes 0. seek does not call trySeek, does not need a loaded URL, and
        // leaves the state as it is.
        position = Math.max(0, time);
        if (observer != null) {
            observer.onSeek(position);
        }
    }

    @Override
    public void setRate(float rate) {
        this.rate = rate;
    }

    @Override
    public float getRate() {
        return rate;
    }

    @Override
    public void setPlayLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public float getCurrentPlayTime() {
        return position;
    }

    @Override
    public float getDuration() {
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return state == VideoConstants.PlayerState.PLAYING;
    }

    @Override
    public void switchPlayMode(VideoConstants.PlayerMode mode) {
        this.mode = mode;
    }

    @Override
    public VideoConstants.PlayerMode getPlayerMode() {
        return mode;
    }

    @Override
    public VideoConstants.PlayerState getPlayerState() {
        return state;
    }

    @Override
    public void destroy() {
        stop();
        // Because the observer is cleared after stop, no later call reaches it. play still works
        // on this object afterward, but without callbacks.
        observer = null;
    }
}
