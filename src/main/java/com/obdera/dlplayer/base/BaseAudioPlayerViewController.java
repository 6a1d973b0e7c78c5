/*
 * Audio playback controller built on BasePlayerController that mirrors each playback event to
 * three places: a system notification through NotificationHelper, a floating AudioFloatView, and
 * an AudioCallback whose methods can throw RemoteException. setService supplies the service used
 * for notifications and creates the float view; until it runs, float view calls are skipped and
 * notifications get a null service. Each callback call is null-checked and its RemoteException
 * caught and printed, so a missing or failing callback does not interrupt playback. Lifecycle
 * overrides call super first and notify afterwards, so notifications read getPlayerItem after the
 * base class has handled the step.
 */
package com.obdera.dlplayer.base;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.obdera.dlplayer.AudioCallback;
import com.obdera.dlplayer.PlayerSettings;
import com.obdera.dlplayer.base.audio.AudioManager2;
import com.obdera.dlplayer.base.audio.BaseAudioService;
import com.obdera.dlplayer.base.audio.NotificationHelper;
import com.obdera.dlplayer.base.audio.dialog.AudioFloatView;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.player.core.PlayerApi;

import java.lang.ref.WeakReference;

/**
 * 音频播放控制器基类
 */
public class BaseAudioPlayerViewController<T extends BaseAudioService> extends BasePlayerController {
    /**
     * Receives play, pause, progress, speed, seek, mute and error events; null means nobody is
     * told, and every call site checks for that.
     */
    private   AudioCallback callback;
    /**
     * Created in setService from the service; null until then, so every use is null-checked.
     */
    protected AudioFloatView floatView;
    /**
     * Service handed to NotificationHelper on each show or update call; null until setService
     * runs.
     */
    private T audioService;
    /**
     * When true, setSpeed changes only the current playback and leaves the stored PlayerSettings
     * speed untouched.
     */
    private boolean switchSpeedSingleEffective;

    /**
     * Initializes the NotificationHelper singleton with the service and builds a new float view
     * from it; calling it again replaces the float view.
     */
    public void setService(T service) {
        this.audioService = new WeakReference<>(service).get();
        NotificationHelper.getInstance().init(service);
        floatView = new AudioFloatView(service);
    }

    public BaseAudioPlayerViewController(Context context) {
        super(context);
    }

    public BaseAudioPlayerViewController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAudioPlayerViewController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Hook for subclasses: returning true stops onPlaybackStarted from changing the float view's
     * loading indicator; here it is always false.
     */
    protected boolean isLoadingSuppressed() {
        return false;
    }

    public void setSwitchSpeedSingleEffective(boolean effective) {
        this.switchSpeedSingleEffective = effective;
    }

    /**
     * 隐藏悬浮窗
     */
    public void hideFloatView() {
        if (floatView != null) {
            floatView.hide();
        }
    }

    /**
     * 显示悬浮窗
     */
    public void showFloatView() {
        if (floatView != null) {
            floatView.show();
        }
    }

    /**
     * Routes the upload frequency to the AudioManager2 singleton instead of the base controller;
     * setSuperTimingUploadFrequency is the way to reach the base implementation.
     */
    @Override
    public void setTimingUploadFrequency(int timingUploadFrequency) {
        AudioManager2.getInstance().setTimingUploadFrequency(timingUploadFrequency);
    }

    public void setSuperTimingUploadFrequency(int timingUploadFrequency) {
        super.setTimingUploadFrequency(timingUploadFrequency);
    }

    public AudioCallback getCallback() {
        return callback;
    }

    public void setCallback(AudioCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void initialize(Context context) {
        super.initialize(context);
        // Unlike the video controller, the media view is added directly at full size with no
        // render container inside it.
        addView(mediaView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void startPlayback() {
        super.startPlayback();
        // The notification is built after super so it shows the item and view item the base class
        // now holds; the next and previous overrides follow the same order.
        NotificationHelper.getInstance().showNotification(audioService, getPlayerItem(), getPlayerViewItem());
    }

    @Override
    public void playNextMediaFile() {
        super.playNextMediaFile();
        NotificationHelper.getInstance().showNotification(audioService, getPlayerItem(), getPlayerViewItem());
    }

    @Override
    public void playPreMediaFile() {
        super.playPreMediaFile();
        NotificationHelper.getInstance().showNotification(audioService, getPlayerItem(), getPlayerViewItem());
    }

    @Override
    public void onCompletion(PlayerApi player) {
        super.onCompletion(player);
        // Completion and pause only update the existing notification rather than show it anew.
        NotificationHelper.getInstance().updateNotification(audioService, getPlayerItem(), getPlayerViewItem());
    }

    @Override
    protected void onBackPressed() {
        super.onBackPressed();
        Activity activity = PlayerUtil.getActivity(getContext());
        // After the base handling, the hosting activity is finished, closing the audio screen.
        activity.finish();
    }

    @Override
    public void createPlayer(PlayerItem playerItem, int playerType) {
        super.createPlayer(playerItem, playerType);
        try {
            // Tells the callback onPlay once the base class has created the player, then clears
            // the float view's loading indicator.
            if (callback != null) {
                callback.onPlay();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (floatView != null) {
            floatView.setLoading(false);
        }
    }

    @Override
    public void setPlayerState(int playerstate, int targetStatus) {
        super.setPlayerState(playerstate, targetStatus);
        if (floatView != null) {
            // The float view gets both the state and the target status argument.
            floatView.setPlayerState(playerstate, targetStatus);
        }
        try {
            if (callback != null) {
                // Reports the new player state together with the controller's current targetStatus
                // field.
                callback.onProgress(playerstate, this.targetStatus);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // For player state 1 the callback additionally receives onMuteChanged(true).
        if (playerstate == 1) {
            try {
                if (callback != null) {
                    callback.onMuteChanged(true);
                }
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onBufferingUpdate(PlayerApi player, float speed) {
        super.onBufferingUpdate(player, speed);
        // Each buffering update clears the float view's loading indicator and forwards the speed
        // value to onSpeedChanged; a failure in either step is printed and does not stop the
        // other.
        try {
            if (floatView != null) {
                floatView.setLoading(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (this.callback != null) {
                this.callback.onSpeedChanged(speed);
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPlaybackStarted(boolean started) {
        super.onPlaybackStarted(started);
        // The started flag goes to onMuteChanged and also drives the loading indicator unless
        // isLoadingSuppressed returns true; for example info 701 calls this with true and shows
        // the indicator, 702 calls it with false and hides it.
        try {
            if (this.callback != null) {
                this.callback.onMuteChanged(started);
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        if (floatView != null && !isLoadingSuppressed()) {
            floatView.setLoading(started);
        }
    }

    /**
     * Passes the given string to the callback's onError.
     */
    public void onCallbackPath(String playstate) {
        try {
            if (callback != null) {
                callback.onError(playstate);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean canPlayPrevious() {
        // The base result is not used; the answer is the callback's isActive, and false when there
        // is no callback or the remote call fails.
        super.canPlayPrevious();
        try {
            if (callback != null) {
                return callback.isActive();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void pausePlayback() {
        super.pausePlayback();
        // Pauses, refreshes the notification, then tells the callback onPause.
        NotificationHelper.getInstance().updateNotification(audioService, getPlayerItem(), getPlayerViewItem());
        try {
            if (callback != null) {
                callback.onPause();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setSpeed(float playSpeed) {
        // The speed always takes effect on the player; it is saved to PlayerSettings only when
        // switchSpeedSingleEffective is false. Example: with the flag true, setSpeed(1.5f) plays
        // at 1.5 but the stored speed stays as before.
        super.setSpeed(playSpeed);
        if (switchSpeedSingleEffective) {
            return;
        }
        PlayerSettings.getInstance().setSpeed(playSpeed);
    }

    @Override
    public void onPlayerInfo(PlayerApi player, int what, int extra) {
        super.onPlayerInfo(player, what, extra);
        switch (what) {
            // buffering start
            case 701:
                onPlaybackStarted(true);
                break;
            // buffering end
            case 702:
                onPlaybackStarted(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void resetTimerIfExpired(long duration) {
        // Forwards the duration passed in to the callback's onSeek after the base handling.
        super.resetTimerIfExpired(duration);
        try {
            if (callback != null) {
                callback.onSeek(duration);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
