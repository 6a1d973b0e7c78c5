/*
 * Keeps one process-wide MediaSessionCompat whose callback turns media-button intents into
 * onKeyDown calls on the registered listeners. addListener marks the session active so media
 * buttons are routed to it. release clears the listeners and deactivates the session; the session
 * object is created once and reused. Every listener is asked about each key-down, and the press
 * counts as handled if any of them returns true.
 */
package com.obdera.dlplayer.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An active media session: media buttons (headset, bluetooth) reach the listeners as key events.
 */
public class MediaSessionManager {

    private static MediaSessionManager instance;

    private final MediaSessionCompat session;
    /**
     * Copy-on-write, so the callback iterates a snapshot while listeners are added or cleared.
     */
    private final List<MediaSessionListener> listeners = new CopyOnWriteArrayList<>();

    private MediaSessionManager(Context context) {
        session = new MediaSessionCompat(context.getApplicationContext(), "DLPlayer");
        session.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonIntent) {
                KeyEvent event = mediaButtonIntent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                // Key-ups and intents without a key event return false, so each press reaches the
                // listeners once, on its down action.
                if (event == null || event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                boolean handled = false;
                for (MediaSessionListener l : listeners) {
                    // The non-short-circuit |= lets every listener see the key even after one has
                    // handled it.
                    handled |= l.onKeyDown(event.getKeyCode(), event);
                }
                return handled;
            }
        });
    }

    public static synchronized MediaSessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new MediaSessionManager(context);
        }
        return instance;
    }

    public void addListener(MediaSessionListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        // Set active on every add, even when the session is already active.
        session.setActive(true);
    }

    public void release() {
        listeners.clear();
        // The session is deactivated but not released, so a later addListener reactivates the same
        // instance.
        session.setActive(false);
    }

    public interface MediaSessionListener {
        boolean onKeyDown(int keyCode, KeyEvent event);

        void onPlayerStateChanged(int state);
    }
}
