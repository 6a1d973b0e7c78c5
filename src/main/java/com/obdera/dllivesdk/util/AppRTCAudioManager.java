/*
 * Saves the device's audio mode and speakerphone state on start, switches to communication mode
 * with the speaker on, and puts the saved values back on stop; a started flag pairs each stop with
 * exactly one start.
 */
package com.obdera.dllivesdk.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * Sets the audio up for a link-mic call: communication mode and speakerphone while started, and
 * the previous settings back on stop.
 */
public class AppRTCAudioManager {
    private final AudioManager audioManager;
    private boolean started;
    private int savedMode;
    private boolean savedSpeakerphone;

    private AppRTCAudioManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static AppRTCAudioManager create(Context context) {
        return new AppRTCAudioManager(context);
    }

    public void start(Runnable onStateChange) {
        // A second start returns here, so the saved values keep the settings from before the call
        // rather than communication mode.
        if (started || audioManager == null) {
            return;
        }
        started = true;
        savedMode = audioManager.getMode();
        savedSpeakerphone = audioManager.isSpeakerphoneOn();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);
        // The callback runs only when this call actually changed the audio settings.
        if (onStateChange != null) {
            onStateChange.run();
        }
    }

    public void stop() {
        if (!started || audioManager == null) {
            return;
        }
        // Cleared before restoring, so a later start saves the settings afresh.
        started = false;
        audioManager.setMode(savedMode);
        audioManager.setSpeakerphoneOn(savedSpeakerphone);
    }
}
