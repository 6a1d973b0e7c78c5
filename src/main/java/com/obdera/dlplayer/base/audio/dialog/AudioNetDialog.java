/*
 * Builds and shows a confirmation in an overlay window that, when accepted, records that non-Wi-Fi
 * playback is allowed and starts AudioManager2. At most one dialog is kept in the dialog field,
 * and dismissDialog clears it.
 */
package com.obdera.dlplayer.base.audio.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

import com.obdera.dlplayer.PlayerSettings;
import com.obdera.dlplayer.ResourceIds;
import com.obdera.dlplayer.base.audio.AudioManager2;

/**
 * Asks, over any screen, whether background audio may go on playing on the mobile network.
 */
public class AudioNetDialog {

    private final Context context;
    private AlertDialog dialog;

    private AudioNetDialog(Context context) {
        // An AlertDialog on the application context has no activity window token, which is why its
        // window type is switched to an overlay type before show().
        this.context = context.getApplicationContext();
    }

    public static AudioNetDialog newInstance(Context context) {
        return new AudioNetDialog(context);
    }

    public void showDialog() {
        // A dialog that is already showing is left in place instead of stacking a second one.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new AlertDialog.Builder(context)
                .setMessage(ResourceIds.Strings.dlplayer_video_not_wifi)
                .setPositiveButton(ResourceIds.Strings.dlplayer_audio_dialog_confirm, (d, which) -> {
                    // Stored before play() is called, so the setting is already in place when
                    // playback starts.
                    PlayerSettings.getInstance().setAllowNotWifi(true);
                    AudioManager2.getInstance().play();
                })
                .setNegativeButton(ResourceIds.Strings.dlplayer_audio_dialog_cancel, (d, which) -> d.dismiss())
                .create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
        }
        // If show() throws, the field is cleared, so the next showDialog builds a fresh dialog and
        // dismissDialog has nothing to dismiss.
        try {
            dialog.show();
        } catch (RuntimeException e) {
            // no overlay permission: the audio stays paused
            dialog = null;
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next showDialog always builds a new
        // one.
        dialog = null;
    }
}
