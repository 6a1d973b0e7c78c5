/*
 * Keeps a small overlay window at the right edge of the screen whose tap pauses or resumes
 * playback through the AudioManager2 singleton. show() and hide() add and remove the same root
 * view, and the added flag records whether it is attached. setLoading and setPlayerState change
 * the spinner and the icon from outside. When the overlay window cannot be added, show() swallows
 * the failure and nothing appears.
 */
package com.obdera.dlplayer.base.audio.dialog;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.obdera.dlplayer.ResourceIds;
import com.obdera.dlplayer.base.audio.AudioManager2;

/**
 * A small floating button over other screens while audio plays in the background: it shows play
 * or pause (or loading) and toggles playback when tapped.
 */
public class AudioFloatView {

    /**
     * The icon switches to pause only when the reported player state equals this value; every
     * other state shows the start icon.
     */
    private static final int STATE_PLAYING = 3;

    private final WindowManager windowManager;
    private final FrameLayout root;
    private final ImageView button;
    private final ProgressBar loading;
    /**
     * True only between a successful addView and the next removeView. It stops a second add of an
     * attached root, which WindowManager rejects, and a remove of a root that was never added.
     */
    private boolean added;

    public AudioFloatView(Context context) {
        Context app = context.getApplicationContext();
        windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        root = new FrameLayout(app);
        button = new ImageView(app);
        button.setImageResource(ResourceIds.DrawableIds.dlplayer_audio_cover_start);
        loading = new ProgressBar(app);
        loading.setVisibility(View.GONE);
        root.addView(button);
        root.addView(loading);
        // The click reads isPlaying at the moment of the tap, so one tap toggles whatever state
        // playback is actually in, whichever icon is shown.
        root.setOnClickListener(v -> {
            if (AudioManager2.getInstance().isPlaying()) {
                AudioManager2.getInstance().pause();
            } else {
                AudioManager2.getInstance().resume();
            }
        });
    }

    public void show() {
        if (added || windowManager == null) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        try {
            windowManager.addView(root, params);
            // Set only after addView returns, so a failed add leaves it false and a later show()
            // tries again.
            added = true;
        } catch (RuntimeException e) {
            // no overlay permission: nothing floats
        }
    }

    public void hide() {
        if (added) {
            windowManager.removeView(root);
            added = false;
        }
    }

    public void setLoading(boolean isLoading) {
        // The progress bar was added after the button, so the FrameLayout draws it on top of the
        // button while it is visible.
        loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    public void setPlayerState(int playerState, int targetState) {
        button.setImageResource(playerState == STATE_PLAYING
                ? ResourceIds.DrawableIds.dlplayer_audio_cover_pause : ResourceIds.DrawableIds.dlplayer_audio_cover_start);
    }
}
