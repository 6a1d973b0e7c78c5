/* Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, the 2.11 API that com.obdera.player.core.exo calls):
 * a plain player that reads a media file's header for its duration and reports states and positions; renders nothing. */
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.video.VideoListener;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays by the clock: prepare reads the media's header on a worker thread (duration, video size),
 * then the position runs with the playback speed while playWhenReady is set, and the player ends
 * at the duration. Nothing is decoded or rendered.
 */
public class SimpleExoPlayer implements Player {
    private final Handler handler;
    private final Clock clock;
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<VideoListener> videoListeners = new CopyOnWriteArrayList<>();
    private final Runnable endCheck = this::checkEnd;

    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private PlaybackParameters parameters = PlaybackParameters.DEFAULT;
    private float volume = 1f;
    private long durationMs = C.TIME_UNSET;
    private long positionMs;
    private long anchorRealtime;
    private int loadGeneration;
    private boolean released;
    private Surface surface;

    private SimpleExoPlayer(Looper looper, Clock clock) {
        this.handler = new Handler(looper);
        this.clock = clock;
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public void removeVideoListener(VideoListener listener) {
        videoListeners.remove(listener);
    }

    public void prepare(MediaSource mediaSource) {
        final int generation = ++loadGeneration;
        positionMs = 0;
        durationMs = C.TIME_UNSET;
        setState(STATE_BUFFERING);
        notifyLoading(true);
        new Thread(() -> {
            MediaSource.MediaInfo info = null;
            ExoPlaybackException error = null;
            try {
                info = mediaSource.probe();
            } catch (IOException e) {
                error = ExoPlaybackException.createForSource(e);
            } catch (RuntimeException e) {
                error = ExoPlaybackException.createForUnexpected(e);
            }
            final MediaSource.MediaInfo result = info;
            final ExoPlaybackException failure = error;
            handler.post(() -> onLoaded(generation, result, failure));
        }, "ExoPlayer:Probe").start();
    }

    private void onLoaded(int generation, MediaSource.MediaInfo info, ExoPlaybackException error) {
        if (released || generation != loadGeneration || state == STATE_IDLE) {
            return;
        }
        notifyLoading(false);
        if (error != null) {
            setState(STATE_IDLE);
            for (Player.EventListener l : listeners) {
                l.onPlayerError(error);
            }
            return;
        }
        durationMs = info.durationMs;
        if (info.width > 0 && info.height > 0) {
            for (VideoListener l : videoListeners) {
                // The rotation is always 0 and the pixel ratio always 1 here, while ExoPlayer
                // reports the values the video track gives.
                l.onVideoSizeChanged(info.width, info.height, 0, 1f);
            }
        }
        anchorRealtime = clock.elapsedRealtime();
        setState(STATE_READY);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        positionMs = currentPosition();
        anchorRealtime = clock.elapsedRealtime();
        this.playWhenReady = playWhenReady;
        for (Player.EventListener l : listeners) {
            l.onPlayerStateChanged(playWhenReady, state);
        }
        scheduleEnd();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return state;
    }

    public boolean isPlaying() {
        return playWhenReady && state == STATE_READY;
    }

    public void seekTo(long positionMs) {
        long target = Math.max(0, positionMs);
        if (durationMs != C.TIME_UNSET) {
            target = Math.min(target, durationMs);
        }
        this.positionMs = target;
        anchorRealtime = clock.elapsedRealtime();
        for (Player.EventListener l : listeners) {
            l.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
        }
        if (state == STATE_READY || state == STATE_ENDED) {
            setState(STATE_BUFFERING);
            handler.post(() -> {
                if (!released && state == STATE_BUFFERING) {
                    anchorRealtime = clock.elapsedRealtime();
                    setState(STATE_READY);
                    for (Player.EventListener l : listeners) {
                        l.onSeekProcessed();
                    }
                }
            });
        }
    }

    public long getCurrentPosition() {
        return currentPosition();
    }

    public long getDuration() {
        return durationMs;
    }

    /**
     * Gives 100 once ready or ended and 0 otherwise, unlike ExoPlayer, which computes the share of
     * the duration that is buffered.
     */
    public int getBufferedPercentage() {
        return state == STATE_READY || state == STATE_ENDED ? 100 : 0;
    }

    public void stop() {
        loadGeneration++;
        positionMs = currentPosition();
        setState(STATE_IDLE);
    }

    public void release() {
        released = true;
        loadGeneration++;
        state = STATE_IDLE;
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        videoListeners.clear();
    }

    /**
     * The volume is only stored and read back; no audio is played, so it changes nothing that is
     * heard.
     */
    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    public PlaybackParameters getPlaybackParameters() {
        return parameters;
    }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        positionMs = currentPosition();
        anchorRealtime = clock.elapsedRealtime();
        parameters = playbackParameters == null ? PlaybackParameters.DEFAULT : playbackParameters;
        for (Player.EventListener l : listeners) {
            l.onPlaybackParametersChanged(parameters);
        }
        scheduleEnd();
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        for (Player.EventListener l : listeners) {
            l.onRepeatModeChanged(repeatMode);
        }
    }

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
    }

    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        this.surface = holder == null ? null : holder.getSurface();
    }

    private long currentPosition() {
        long position = positionMs;
        if (isPlaying()) {
            position += (long) ((clock.elapsedRealtime() - anchorRealtime) * parameters.speed);
        }
        if (durationMs != C.TIME_UNSET && position > durationMs) {
            position = durationMs;
        }
        return position;
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        positionMs = currentPosition();
        anchorRealtime = clock.elapsedRealtime();
        boolean wasPlaying = isPlaying();
        state = newState;
        for (Player.EventListener l : listeners) {
            l.onPlayerStateChanged(playWhenReady, newState);
        }
        if (wasPlaying != isPlaying()) {
            for (Player.EventListener l : listeners) {
                l.onIsPlayingChanged(isPlaying());
            }
        }
        scheduleEnd();
    }

    private void notifyLoading(boolean loading) {
        for (Player.EventListener l : listeners) {
            l.onLoadingChanged(loading);
        }
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endCheck);
        if (isPlaying() && durationMs != C.TIME_UNSET) {
            long left = (long) Math.ceil((durationMs - currentPosition()) / parameters.speed);
            handler.postDelayed(endCheck, Math.max(0, left));
        }
    }

    private void checkEnd() {
        if (released || !isPlaying() || durationMs == C.TIME_UNSET) {
            return;
        }
        if (currentPosition() < durationMs) {
            scheduleEnd();
        } else if (repeatMode != REPEAT_MODE_OFF) {
            positionMs = 0;
            anchorRealtime = clock.elapsedRealtime();
            for (Player.EventListener l : listeners) {
                l.onPositionDiscontinuity(DISCONTINUITY_REASON_PERIOD_TRANSITION);
            }
            scheduleEnd();
        } else {
            setState(STATE_ENDED);
        }
    }

    public static final class Builder {
        private final Looper looper;
        private final Clock clock;

        /**
         * Only the looper and the clock are kept: the renderers factory, track selector, load
         * control, bandwidth meter, analytics collector and lazy-preparation flag are ignored,
         * where ExoPlayer builds the player from them.
         */
        public Builder(Context context, DefaultRenderersFactory renderersFactory, DefaultTrackSelector trackSelector,
                DefaultLoadControl loadControl, DefaultBandwidthMeter bandwidthMeter, Looper looper,
                AnalyticsCollector analyticsCollector, boolean useLazyPreparation, Clock clock) {
            this.looper = looper;
            this.clock = clock;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(looper, clock);
        }
    }
}
