/*
 * Reacts to connectivity broadcasts by resuming, stopping or prompting for playback according to
 * the network. onReceive ignores the broadcast unless NetworkChecker reports a network.
 * handleNetworkChange then chooses between the video controller passed in and the AudioManager2
 * singleton's audio player. Audio resumes on Wi-Fi or when non-Wi-Fi playback is allowed;
 * otherwise the user is prompted and audio stops.
 */
package com.obdera.dlplayer.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.dlplayer.PlayerSettings;
import com.obdera.dlplayer.base.BasePlayerController;
import com.obdera.dlplayer.base.audio.AudioManager2;
import com.obdera.dlplayer.base.audio.dialog.AudioNetDialog;

public class NetWorkStateReceiver extends BroadcastReceiver {
    private AudioNetDialog audioNetDialog;
    private BasePlayerController playerController;

    public NetWorkStateReceiver(BasePlayerController basePlayerController) {
        this.audioNetDialog = AudioNetDialog.newInstance(DLBaseApplication.appContext);
        this.playerController = basePlayerController;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkChecker.isNetworkAvailable(context)) {
            handleNetworkChange();
        }
    }

    public void handleNetworkChange() {
        int type = -1;
        try {
            if (this.playerController != null) {
                type = this.playerController.getBasePlayerType();
            }
            if (AudioManager2.getInstance() != null) {
                // The audio manager's type overrides the controller's whenever the singleton
                // exists.
                type = AudioManager2.getInstance().getBasePlayerType();
            }
            // The controller path runs whenever a controller was given; with no controller and a
            // type above 10 it returns, so audio handling only runs for types up to 10.
            if (this.playerController != null || type > 10) {
                if (this.playerController == null) {
                    return;
                }
                if (this.playerController.getPlayerItem() == null) {
                    return;
                }
                // Local files need no network and are left alone.
                if (this.playerController.getPlayerItem().isLocalFile()) {
                    return;
                }
                // Playback that is running with auto-next blocked is stopped; any other controller
                // state is left unchanged.
                if (this.playerController.isPlayerPlaying() && this.playerController.isAutoNextBlocked()) {
                    this.playerController.stopPlayback();
                    return;
                }
                return;
            }
            if (AudioManager2.getInstance().getPlayerItem() == null) {
                return;
            }
            if (AudioManager2.getInstance().getPlayerItem().isLocalFile()) {
                return;
            }
            if (PlayerUtil.isWifiConnected(DLBaseApplication.appContext) || PlayerSettings.getInstance().isAllowNotWifi()) {
                if (this.audioNetDialog != null) {
                    this.audioNetDialog.dismissDialog();
                }
                if (AudioManager2.getInstance().playerView != null) {
                    AudioManager2.getInstance().playerView.dismissWifiDialog();
                }
                // Status 0 resumes the current item; any other status starts play.
                if (AudioManager2.getInstance().getPlayStatus() == 0) {
                    AudioManager2.getInstance().resume();
                    return;
                } else {
                    AudioManager2.getInstance().play();
                    return;
                }
            }
            // Without a player view the standalone dialog is shown; with one, canPlayPrevious is
            // called on that view instead; type 0 skips both.
            if (AudioManager2.getInstance().playerView == null && type != 0 && this.audioNetDialog != null) {
                this.audioNetDialog.showDialog();
            } else if (AudioManager2.getInstance().playerView != null && type != 0) {
                AudioManager2.getInstance().playerView.canPlayPrevious();
            }
            // Reached on a non-Wi-Fi network when that is not allowed, so audio stops after the
            // prompt.
            AudioManager2.getInstance().stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
