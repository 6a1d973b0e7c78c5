/*
 * Keeps one shared MediaPlayer and the callback of the clip now playing. Starting a clip stops the
 * previous one first. Every end of playback (completion, error, stop or a failed start) goes
 * through finish, which releases the player and calls the stored callback once.
 */
package com.tencent.qcloud.tim.uikit.component;

import android.media.MediaPlayer;

import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

/** Plays one voice message at a time. */
public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();
    private MediaPlayer player;
    private Callback callback;

    public interface Callback {
        void onCompletion(Boolean success);
    }

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public void startPlay(String path, Callback callback) {
        // The clip being replaced reports false to its own callback before the new callback is
        // stored.
        stopPlay();
        this.callback = callback;
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.setOnCompletionListener(mp -> finish(true));
            player.setOnErrorListener((mp, what, extra) -> {
                finish(false);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            });
            // prepare blocks until the source is ready, and any failure there lands in the catch.
            player.prepare();
            player.start();
        } catch (Exception e) {
            TUIKitLog.e("AudioPlayer", "startPlay failed: " + e);
            finish(false);
        }
    }

    public void stopPlay() {
        if (player != null) {
            finish(false);
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    private void finish(boolean success) {
        if (player != null) {
            player.release();
            player = null;
        }
        // The callback is cleared before it runs, so it fires at most once and may start another
        // clip.
        Callback c = callback;
        callback = null;
        if (c != null) {
            c.onCompletion(success);
        }
    }
}
