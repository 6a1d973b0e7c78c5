/*
 * Keeps one process-wide helper that holds the application context and its AudioManager and passes
 * telephony call-state changes on to registered listeners. The first addListener creates a single
 * PhoneStateListener and registers it for call-state events; later calls only add listeners.
 * release clears the listeners and unregisters and drops that PhoneStateListener, so the next
 * addListener registers a new one. A SecurityException from registration is caught, so without the
 * permission the listeners simply get no call states.
 */
package com.obdera.dlplayer.util;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the AudioManager and tells its listeners when a phone call rings, starts or ends
 * (TelephonyManager.CALL_STATE_IDLE 0, RINGING 1, OFFHOOK 2).
 */
public class AudioManagerHelper {

    private static AudioManagerHelper instance;

    private final Context context;
    private final AudioManager audioManager;
    private final List<AudioManagerListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Null before the first addListener and after release; while non-null, call state is being
     * listened to.
     */
    private PhoneStateListener phoneStateListener;

    private AudioManagerHelper(Context context) {
        // The singleton keeps only the application context, not the caller's context.
        this.context = context.getApplicationContext();
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized AudioManagerHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AudioManagerHelper(context);
        }
        return instance;
    }

    public AudioManager getAudioManager() {
        return audioManager;
    }

    public void addListener(AudioManagerListener listener) {
        // Duplicates are skipped, so a listener added twice is notified once per state change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (phoneStateListener == null) {
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String phoneNumber) {
                    // The phone number is dropped; listeners receive only the state code.
                    for (AudioManagerListener l : listeners) {
                        l.onCallStateChanged(state);
                    }
                }
            };
            listen(PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    public void release() {
        listeners.clear();
        if (phoneStateListener != null) {
            // Unregistering passes the current listener object, so this must run before the field
            // is set to null.
            listen(PhoneStateListener.LISTEN_NONE);
            phoneStateListener = null;
        }
    }

    private void listen(int events) {
        // Looked up on each call; it may be null, and then nothing is registered or unregistered.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            if (tm != null) {
                tm.listen(phoneStateListener, events);
            }
        } catch (SecurityException e) {
            // without the phone-state permission calls are not followed
        }
    }

    public interface AudioManagerListener {
        void onCallStateChanged(int state);
    }
}
