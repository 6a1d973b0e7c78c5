/*
 * Starts MusicLockActivity when the screen-off broadcast arrives while AudioManager2 reports
 * playback. Any other action, a null intent, or no playback is ignored.
 */
package com.obdera.dlplayer.base.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * When the screen goes off while audio plays, shows the lock-screen player (MusicLockActivity).
 */
public class LockScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && Intent.ACTION_SCREEN_OFF.equals(intent.getAction())
                && AudioManager2.getInstance().isPlaying()) {
            Intent lock = new Intent(context, MusicLockActivity.class);
            // NEW_TASK is required to start an activity from a receiver's non-activity context.
            // EXCLUDE_FROM_RECENTS keeps the lock page out of the recent-apps list.
            lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(lock);
        }
    }
}
