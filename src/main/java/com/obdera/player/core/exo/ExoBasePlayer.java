/*
 * Adapts SimpleExoPlayer to PlayerApi and turns its state callbacks into PlayerListener events.
 * setDataSource builds an HLS or progressive media source and prepares it paused. The first
 * STATE_READY after that sets prepared and fires onPrepared. Until then, position and duration
 * report 0 and isPlaying reports false. The waitingFirstReady, buffering and seeking flags carry
 * state between the control calls and the state callbacks; stop and release reset them.
 */
package com.obdera.player.core.exo;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.obdera.log.Logger;
import com.obdera.player.PlayerLog;
import com.obdera.player.core.BasePlayer;
import com.obdera.player.core.ExoErrorMapper;
import com.obdera.player.core.PlayerListener;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.Map;

public abstract class ExoBasePlayer extends BasePlayer
        implements Player.EventListener, VideoListener {

    /**
     * Built in the constructor. release() releases it but keeps the reference, so a released
     * instance must not be prepared again.
     */
    private SimpleExoPlayer player;

    /**
     * While this is true, onPlayerStateChanged skips buffering and completion handling.
     * setDataSource, stop and release set it back to true.
     */
    private boolean waitingFirstReady = true;

    /**
     * Set when the player reports BUFFERING after it is prepared. Cleared on READY, on ENDED, and
     * by stop or release.
     */
    private boolean buffering = false;

    /**
     * Set by seekTo and cleared, with an onSeekComplete, on the next READY.
     */
    private boolean seeking = false;

    public ExoBasePlayer(Context context, PlayerListener playerListener) {
        super(context, playerListener);

        // 1. Create a default TrackSelector
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();

        // Util.getLooper gives the calling thread's looper, or the main looper when the thread has
        // none, so player callbacks arrive on that thread. The bandwidth meter is a shared
        // singleton.
        player = new SimpleExoPlayer.Builder(context, renderersFactory, trackSelector,
                new DefaultLoadControl(),
                DefaultBandwidthMeter.getSingletonInstance(this.context),
                Util.getLooper(),
                new AnalyticsCollector(Clock.DEFAULT),
                true, Clock.DEFAULT).build();
        // State and error callbacks flow from construction onward. Video size callbacks start only
        // once setDataSource adds the video listener.
        player.addListener(this);
    }

    @Override
    public void setDataSource(String playUrl, Map<String, String> headers) {
        player.addVideoListener(this);

        Uri uri = null;
        // A null or empty URL leaves uri null, so scheme stays null and the header branch below is
        // skipped.
        if (!TextUtils.isEmpty(playUrl)) {
            uri = Uri.parse(playUrl);
        }

        // This factory serves local, asset and content URIs itself and hands http(s) to the
        // factory from createHttpDataSourceFactory.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context, createHttpDataSourceFactory());
        String scheme = null;
        if (uri != null) {
            scheme = uri.getScheme();
        }
        if (headers != null && headers.size() > 0 && ("http".equalsIgnoreCase(scheme)
                || "https".equalsIgnoreCase(scheme))) {
            DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory(
                    Util.getUserAgent(context, context.getPackageName()));
            httpDataSourceFactory.getDefaultRequestProperties().set(headers);
            dataSourceFactory = httpDataSourceFactory;
        }

        // Re-arms onPrepared for this preparation. prepared itself is left as it was.
        waitingFirstReady = true;

        // setPlayWhenReady(false) after prepare loads the media paused, so start() must be called
        // to play.
        player.prepare(createMediaSource(uri, dataSourceFactory));
        player.setPlayWhenReady(false);
    }

    /**
     * Uses ApplicationInfo.name in the user agent, the default connect and read timeouts, no
     * transfer listener, and allows redirects between http and https.
     */
    private DataSource.Factory createHttpDataSourceFactory() {
        DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory(
                Util.getUserAgent(context, context.getApplicationInfo().name), null,
                DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
                DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, true);
        return httpDataSourceFactory;
    }

    private MediaSource createMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        // inferContentType chooses by file extension. A path ending in .m3u8 gets an
        // HlsMediaSource; anything else, such as clip.mp4, goes to ExtractorMediaSource.
        @C.ContentType int type = Util.inferContentType(uri);
        switch (type) {
            case C.TYPE_HLS:
                HlsMediaSource hlsMediaSource =
                        new HlsMediaSource.Factory(dataSourceFactory)
                                .createMediaSource(uri);
                return hlsMediaSource;
            default: {
                ExtractorMediaSource extractorMediaSource =
                        new ExtractorMediaSource.Factory(dataSourceFactory)
                                .createMediaSource(uri);
                return extractorMediaSource;
            }
        }
    }

    @Override
    public void setSurface(Surface surface) {
        // Exceptions are logged and swallowed. The stored surface changes only if the player call
        // succeeded.
        try {
            if (player != null) {
                player.setVideoSurface(surface);
            }
            this.surface = surface;
        } catch (Exception e) {
            e.printStackTrace();
            PlayerLog.error(tag, "setSurface: " + e.toString());
        }
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        try {
            if (player != null) {
                // A null holder is still passed to the player but leaves the stored surface field
                // as it was.
                player.setVideoSurfaceHolder(surfaceHolder);
            }
            if (surfaceHolder != null)
                this.surface = surfaceHolder.getSurface();
        } catch (Exception e) {
            e.printStackTrace();
            PlayerLog.error(tag, "setDisplay: " + e.toString());
        }
    }

    @Override
    public void start() {
        if (player == null) return;
        // If called before the first READY, playback begins on its own once the player becomes
        // ready.
        player.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        // Works before prepare too, so playback does not begin once the player becomes ready.
        if (player != null)
            player.setPlayWhenReady(false);
    }

    @Override
    public void stop() {
        // The flags are reset even when player is null. prepared is left true, so position and
        // duration still read from the stopped player until setDataSource prepares again.
        waitingFirstReady = true;
        buffering = false;

        if (player == null) return;
        player.stop();
    }

    @Override
    public void seekTo(int msec) {
        // The flag is set before seeking so the next READY fires onSeekComplete. A seek made
        // before preparation finishes gets onPrepared and then onSeekComplete on the same READY.
        seeking = true;
        if (player != null)
            player.seekTo(msec);
    }

    /**
     * Position jumps, seeks and loop wraps included, are not reported from here. Seek completion
     * comes from onPlayerStateChanged.
     */
    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public int getCurrentPosition() {
        // Returns 0 until the first READY, and again after an error clears prepared.
        if (!prepared) return 0;

        try {
            if (player != null)
                return (int) player.getCurrentPosition();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        if (!prepared) return 0;

        try {
            if (player != null) {
                long duration = player.getDuration();
                // C.TIME_UNSET means the duration is not known, for example for live streams, and
                // is reported as 0. The narrowing cast wraps durations above Integer.MAX_VALUE ms,
                // about 24.8 days.
                return duration == C.TIME_UNSET ? 0 : (int) duration;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public boolean isPlaying() {
        // ExoPlayer's isPlaying is true only when the player is READY with playWhenReady set. So
        // this stays false while buffering, even after start().
        if (prepared) {
            if (player != null)
                return player.isPlaying();
        }
        return false;
    }

    @Override
    public boolean setVolume(float leftVolume, float rightVolume) {
        // The range is 0 to 1 inclusive; out-of-range input changes nothing and returns false.
        // Only leftVolume is applied, since the player has one volume. Example: (0.5, 0.2) sets
        // 0.5 and returns true, while (1.2, 0.5) returns false.
        if (leftVolume < 0.0 | leftVolume > 1.0 | rightVolume < 0.0 | rightVolume > 1.0) {
            return false;
        } else {
            if (player != null)
                player.setVolume((leftVolume));
            return true;
        }
    }

    @Override
    public float getSpeed() {
        if (player != null && player.getPlaybackParameters() != null) {
            return player.getPlaybackParameters().speed;
        }
        return 0f;

    }

    @Override
    public void setSpeed(float speed) {
        // Pitch is fixed at 1, so a speed change does not shift pitch.
        if (player != null)
            player.setPlaybackParameters(new PlaybackParameters(speed, 1f));
    }

    @Override
    public void release() {
        // The listener is removed before release, so no callbacks arrive once the player is torn
        // down.
        prepared = false;
        waitingFirstReady = true;
        buffering = false;

        if (player != null) {
            player.removeListener(this);
            player.release();
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        if (player == null) return;
        // Called only when loading starts or stops, not continuously. The 0 to 100 percentage is
        // passed to the listener as a float.
        int bufferedPercentage = player.getBufferedPercentage();
        listener.onBufferingUpdate(this, bufferedPercentage);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Fires onPrepared once per preparation. This runs before the seek check, so one READY can
        // produce onPrepared and then onSeekComplete.
        if (waitingFirstReady && (playbackState == Player.STATE_READY)) {
            waitingFirstReady = false;
            prepared = true;
            listener.onPrepared(this);
        }
        if (buffering && ((playbackState == Player.STATE_READY) || (playbackState == Player.STATE_ENDED))) {
            buffering = false;
        }
        if (seeking && (playbackState == Player.STATE_READY)) {
            seeking = false;
            listener.onSeekComplete(this);
        }
        // Before the first READY, BUFFERING and ENDED cause nothing. Example trace: BUFFERING is
        // ignored, READY fires onPrepared, BUFFERING sets the flag, READY clears it, ENDED fires
        // onCompletion.
        if (waitingFirstReady) {
            return;
        }
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                buffering = true;
                break;
            // ExoPlayer also calls this when only playWhenReady changes. So toggling play while
            // ended reports ENDED again and fires onCompletion again. With looping on, ENDED is
            // not reached.
            case Player.STATE_ENDED:
                listener.onCompletion(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Logger.d("DL_Player", "Exo Error error type = " + error.type
                + " rendererIndex = " + error.rendererIndex);

        // rendererIndex is C.INDEX_UNSET for errors that do not come from a renderer.
        if (null != listener) {
            int errorCode = ExoErrorMapper.getErrorCode(context.getApplicationContext(), error);
            listener.onError(this, errorCode, error.rendererIndex);
        }
        // Once prepared is cleared, position, duration and isPlaying fall back to 0 and false.
        // waitingFirstReady stays false, so a later READY fires no onPrepared until setDataSource,
        // stop or release re-arms it.
        prepared = false;
    }

    @Override
    public void setLooping(boolean isLooping) {
        // With a single media source, REPEAT_MODE_ALL replays that source.
        if (player != null)
            player.setRepeatMode(isLooping ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
    }

    /**
     * This callback and the other timeline, track, parameter, repeat, shuffle, seek-processed and
     * surface-size callbacks below do nothing.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onSeekProcessed() {
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
    }
}
