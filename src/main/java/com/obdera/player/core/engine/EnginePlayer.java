/*
 * Drives one android.media.MediaPlayer through the BasePlayer contract and forwards its callbacks
 * to the PlayerListener. The inherited prepared flag gates most controls. setDataSource clears it
 * and starts async preparation, onPrepared sets it, and stop, release and onError clear it. Before
 * preparation, seek, start and pause do nothing, and position, duration and isPlaying report 0 or
 * false. A speed set early is stored and applied in onPrepared. Video size changes are dropped
 * here; EngineVideoPlayer forwards them.
 */
package com.obdera.player.core.engine;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.obdera.player.PlayerLog;
import com.obdera.player.core.BasePlayer;
import com.obdera.player.core.PlayerListener;

import java.util.Map;

/**
 * The system player (android.media.MediaPlayer) behind BasePlayer.
 */
public class EnginePlayer extends BasePlayer implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {

    protected MediaPlayer player;

    private float speed = 1f;

    public EnginePlayer(Context context, PlayerListener playerListener) {
        super(context, playerListener);
        // Uses the runtime class name, so each subclass logs under its own tag.
        tag = getClass().getSimpleName();
        player = new MediaPlayer();
        // This object receives all seven MediaPlayer events. The same MediaPlayer is reused across
        // sources through reset().
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
    }

    @Override
    public void setDataSource(String playUrl, Map<String, String> headers) {
        // Cleared first, so controls called while preparing are ignored until onPrepared.
        prepared = false;
        try {
            // reset() returns the player to idle, so a new source can be set after an earlier
            // source or an error.
            player.reset();
            player.setDataSource(context, Uri.parse(playUrl), headers);
            // Returns at once. Readiness arrives in onPrepared and later failures in onError.
            player.prepareAsync();
        } catch (Exception e) {
            PlayerLog.error(tag, "setDataSource: " + e);
            // Any setup failure, such as a bad URI, a wrong state or an I/O problem, is reported
            // as -1004 with extra 0. -1004 is the value of MediaPlayer.MEDIA_ERROR_IO.
            listener.onError(this, -1004, 0);
        }
    }

    @Override
    public void setLooping(boolean isLooping) {
        player.setLooping(isLooping);
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
        player.setSurface(surface);
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        player.setDisplay(surfaceHolder);
        if (surfaceHolder != null) {
            // A null holder clears the display but leaves the stored surface as it was.
            this.surface = surfaceHolder.getSurface();
        }
    }

    @Override
    public void seekTo(int msec) {
        if (prepared) {
            player.seekTo(msec);
        }
    }

    @Override
    public void start() {
        if (prepared) {
            player.start();
        }
    }

    @Override
    public void pause() {
        // A prepared player that was never started is not in a state MediaPlayer accepts pause()
        // from, so pause only runs while playing.
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void stop() {
        if (prepared) {
            player.stop();
        }
        // Cleared even if it was never prepared. After stop the system player needs preparing
        // again, which only setDataSource starts.
        prepared = false;
    }

    @Override
    public void release() {
        prepared = false;
        // A released MediaPlayer cannot be reused. A later setDataSource fails in reset() and is
        // reported as -1004.
        player.release();
    }

    @Override
    public int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    @Override
    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    @Override
    public boolean setVolume(float leftVolume, float rightVolume) {
        // Each channel must be within 0..1; 1.2f, for example, returns false and the player is not
        // touched.
        if (leftVolume < 0 || leftVolume > 1 || rightVolume < 0 || rightVolume > 1) {
            return false;
        }
        player.setVolume(leftVolume, rightVolume);
        return true;
    }

    @Override
    public float getSpeed() {
        return speed;
    }

    @Override
    public void setSpeed(float speed) {
        this.speed = speed;
        // PlaybackParams needs API 23. On older devices, or before preparation, the speed is only
        // stored.
        if (prepared && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Read before the change, because setting playback params can start playback.
            boolean playing = player.isPlaying();
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
            if (!playing) {
                // setting a speed starts the system player
                player.pause();
            }
        }
    }

    @Override
    public int getType() {
        return BasePlayer.ENGINE_PLAYER_TYPE;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        listener.onPrepared(this);
        // Applies a speed set before preparation. 1f is skipped because it is already the default.
        if (speed != 1f) {
            setSpeed(speed);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        listener.onCompletion(this);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        listener.onBufferingUpdate(this, percent);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        listener.onSeekComplete(this);
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        prepared = false;
        listener.onError(this, what, extra);
        // Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        listener.onPlayerInfo(this, what, extra);
        return false;
    }
}
