/*
 * Keeps one process-wide monitor for the music stream's audio focus. Each addListener call
 * requests focus gain, and each focus change the system reports is passed to every registered
 * listener in the order they were added. release clears the listeners and gives up focus, so a
 * later addListener requests focus again.
 */
package com.obdera.dlplayer.util;

import android.content.Context;
import android.media.AudioManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Requests the music stream's audio focus and passes focus changes on to its listeners.
 */
public class AudioFocusMonitor implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Created on the first getInstance call and reused for every later call, whatever context is
     * passed then.
     */
    private static AudioFocusMonitor instance;

    private final AudioManager audioManager;
    /**
     * Copy-on-write, so a focus change iterates over a snapshot even if listeners are added or
     * cleared at the same time.
     */
    private final List<AudioFocusListener> listeners = new CopyOnWriteArrayList<>();

    private AudioFocusMonitor(Context context) {
        // Only the AudioManager from the application context is kept; the passed-in context is not
        // stored.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized AudioFocusMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new AudioFocusMonitor(context);
        }
        return instance;
    }

    public void addListener(AudioFocusListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        // getSystemService may return null; focus is then never requested and no changes arrive.
        if (audioManager != null) {
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    public void release() {
        listeners.clear();
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        for (AudioFocusListener l : listeners) {
            l.onAudioFocusChange(focusChange);
        }
    }

    public interface AudioFocusListener {
        void onAudioFocusChange(int focusChange);
    }
}
