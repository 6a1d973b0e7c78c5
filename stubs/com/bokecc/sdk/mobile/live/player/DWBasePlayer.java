package com.bokecc.sdk.mobile.live.player;

import android.content.Context;
import android.os.SystemClock;
import android.view.Surface;

/**
 * Stand-in for the CC live SDK's base player (the SDK and its decoder can't be had here). It keeps
 * the play state, position and speed and reports state changes to its PlayerEvent; while playing
 * the position runs with the clock at the play speed; it decodes no media, so a stream has no
 * duration until one is set.
 */
public class DWBasePlayer {
    public enum State {
        IDLE, PREPARING, PREPARED, BUFFERING, PLAYING, PAUSED, PLAYBACK_COMPLETED, ERROR
    }

    public static final int MEDIA_ERROR_NET_ERROR = -10000;
    public static final int MEDIA_ERROR_TIMEOUT = -110;

    protected final Context context;
    private PlayerEvent playerEvent;
    private Surface surface;
    private State state = State.IDLE;
    private long position;
    private long duration;
    private float speed = 1f;
    /** The clock when playing began or the position was last taken, -1 when not playing. */
    private long playingSince = -1;

    public DWBasePlayer(Context context) {
        this.context = context;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public Surface getSurface() {
        return surface;
    }

    public void setPlayerEvent(PlayerEvent event) {
        this.playerEvent = event;
    }

    public void setPlayerEventListener(PlayerEvent event) {
        this.playerEvent = event;
    }

    public void setState(State newState) {
        position = getCurrentPosition();
        playingSince = newState == State.PLAYING ? SystemClock.elapsedRealtime() : -1;
        state = newState;
        if (playerEvent != null) {
            playerEvent.onPlayStateChange(newState);
        }
    }

    public State getState() {
        return state;
    }

    public void start() {
        setState(State.PLAYING);
    }

    public void pause() {
        if (state == State.PLAYING) {
            setState(State.PAUSED);
        }
    }

    public void stop() {
        setState(State.IDLE);
    }

    public boolean isPlaying() {
        return state == State.PLAYING;
    }

    public void seekTo(int msec) {
        position = Math.max(0, duration > 0 ? Math.min(msec, duration) : msec);
        if (playingSince >= 0) {
            playingSince = SystemClock.elapsedRealtime();
        }
        if (playerEvent != null) {
            playerEvent.onSeekComplete();
        }
    }

    public long getCurrentPosition() {
        if (playingSince < 0) {
            return position;
        }
        long now = position + (long) ((SystemClock.elapsedRealtime() - playingSince) * speed);
        return duration > 0 ? Math.min(now, duration) : now;
    }

    public long getDuration() {
        return duration;
    }

    protected void setDuration(long duration) {
        this.duration = duration;
    }

    public long getVideoCachedDuration() {
        return 0;
    }

    public void setSpeed(float speed) {
        position = getCurrentPosition();
        if (playingSince >= 0) {
            playingSince = SystemClock.elapsedRealtime();
        }
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

    public void release() {
        surface = null;
        state = State.IDLE;
        playingSince = -1;
        position = 0;
    }
}
