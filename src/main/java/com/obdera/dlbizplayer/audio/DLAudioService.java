/*
 * Audio playback service that connects the base audio service to the BizAudioPlayerManager
 * singleton. onStartCommand reads whether the business layer is in use and, if so, wires the
 * manager to the service's controller once; later starts reuse it. Playlists reach the manager
 * only when isControllerMissing reports true. Removing the task or stopping the service flushes
 * study records.
 */
package com.obdera.dlbizplayer.audio;

import android.content.Intent;

import com.obdera.dlbizplayer.base.PlayerCallbacks;
import com.obdera.dlplayer.base.audio.BaseAudioService;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.log.Logger;

import java.util.List;

public class DLAudioService extends BaseAudioService implements PlayerCallbacks {
    /**
     * Null until the first start with ready set, and null again after onDestroy.
     */
    public BizAudioPlayerManager manager;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug("DLAudioService", "onCreate");
    }

    @Override
    public void onDestroy() {
        Logger.debug("DLAudioService", "onDestroy");
        // Pending study records are submitted before destroyPlayer tears the manager down. Clearing
        // the field makes a later start fetch and wire the singleton again.
        if (manager != null) {
            manager.startRecordSubmit();
            manager.destroyPlayer();
            manager = null;
        }
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Logger.verbose("DLAudioService", "onTaskRemoved: ");
        if (manager != null) {
            Logger.verbose("DLAudioService", "onTaskRemoved: mBizAudioPlayerManager != null");
            manager.startRecordSubmit();
        }
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // The extra defaults to true; a null intent keeps the previous ready value.
            ready = intent.getBooleanExtra("IS_USE_BUSINESS", true);
        }
        if (ready) {
            // Guarded so repeated starts do not register the controller and listener again.
            if (manager == null) {
                manager = BizAudioPlayerManager.getInstance();
                manager.setPlayerController(playerController);
                manager.setScreenModeListener(this);
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void playList(List<PlayerItem> lists, int position) {
        super.playList(lists, position);
        if (isControllerMissing()) {
            // Out-of-range positions are skipped: with three items, position 3 or -1 sends nothing
            // to the manager.
            if (lists != null && position >= 0 && position < lists.size()) {
                if (manager != null) {
                    manager.setPlayData(lists, lists.get(position));
                }
            }
        }
    }

}
