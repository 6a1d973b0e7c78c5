/*
 * Drives picture-in-picture for one attached activity and player through a process-wide singleton.
 * attach() binds a PipPlayerControl and an Activity, enterPip() sets the window's aspect ratio and
 * enters the mode, and setPipActive() registers a receiver that turns the window's previous,
 * play/pause and next buttons into player calls. Those buttons send "media_control" broadcasts
 * carrying a control_type number, and after each one the action set is rebuilt so the play/pause
 * icon follows the player. As a lifecycle observer it pauses the player on stop, restores the
 * normal view on resume outside PiP, and finishes the activity when PiP ends after a stop or on
 * exitPip(). All state lives in shared fields that reset() clears.
 */
package com.obdera.dlplayer.pipmanager;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Icon;
import android.util.Rational;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.obdera.dlplayer.ResourceIds;
import com.obdera.dlplayer.util.PlayerUtil;

import java.util.ArrayList;

public class PIPManager implements LifecycleObserver {
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile PIPManager instance;
    private Activity activity;
    private BroadcastReceiver mediaReceiver;
    private ArrayList<RemoteAction> remoteActions;
    /**
     * Set by ON_STOP and cleared on resume or reset; while it is set, setPipActive finishes the
     * activity.
     */
    private boolean stopped;
    private PictureInPictureParams.Builder pipBuilder = null;
    private PipPlayerControl playerControl = null;
    /**
     * True from enterPip until setPipActive(false) or reset; isInPip combines it with the platform
     * feature check.
     */
    private boolean pipActive = false;
    /**
     * Set by ON_PAUSE or pause() and cleared by resume() or reset; it lets exitPip act even when
     * the PiP flag is off.
     */
    private boolean paused = false;

    private PIPManager() {
    }

    public static PIPManager getInstance() {
        if (instance == null) {
            synchronized (PIPManager.class) {
                if (instance == null) {
                    instance = new PIPManager();
                }
            }
        }
        return instance;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume() {
        this.stopped = false;
        this.paused = false;
        // While PiP is active the player keeps its PiP layout; only a resume outside PiP with an
        // attached player restores the normal view.
        if (this.pipActive || this.playerControl == null) {
            return;
        }
        this.playerControl.restoreAfterPip();
        this.playerControl.setPipMode(false);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onStop() {
        if (this.playerControl != null) {
            this.playerControl.pause();
        }
        this.stopped = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onPause() {
        this.paused = true;
        // Only in PiP: if pausing the activity left playback stopped, play is called again so
        // video keeps running in the small window. Outside PiP, or when already playing, nothing
        // happens.
        if (!isInPip() || this.playerControl == null || this.playerControl.isPlaying()) {
            return;
        }
        this.playerControl.play();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        // reset runs while the activity is still held, so the media receiver can be unregistered
        // from it.
        reset();
        if (this.activity != null) {
            this.activity = null;
        }
    }

    public void enterPip() {
        // Requires attach() first; otherwise the request is skipped without any error.
        if (this.activity == null || this.playerControl == null) {
            return;
        }
        // The builder is reused across entries and dropped only by reset, so a ratio set earlier
        // stays when a new one is not applied.
        if (this.pipBuilder == null) {
            this.pipBuilder = new PictureInPictureParams.Builder();
        }
        int videoWidth = this.playerControl.getVideoWidth();
        int videoHeight = this.playerControl.getVideoHeight();
        if (videoWidth > 0 && videoHeight > 0) {
            double divideToFloat = PlayerUtil.divideToFloat(2, videoWidth, videoHeight);
            // A Rational is built from the raw width and height only when the value from
            // PlayerUtil.divideToFloat lies strictly between 0.42 and 2.39; a value of 3.0, for
            // example, leaves the builder's earlier ratio in place.
            if (divideToFloat > 0.42d && divideToFloat < 2.39d) {
                this.pipBuilder.setAspectRatio(new Rational(videoWidth, videoHeight));
            }
        }
        this.pipActive = true;
        // Actions are attached before entering so the window opens with its buttons; updateActions
        // needs the builder created above.
        updateActions();
        this.playerControl.prepareForPip();
        this.playerControl.setPipMode(true);
        this.activity.enterPictureInPictureMode(this.pipBuilder.build());
    }

    private void updateActions() {
        if (this.activity == null) {
            return;
        }
        Icon icon;
        PendingIntent pendingIntent;
        // The list is refilled in place on every call, always in previous, play-or-pause, next
        // order.
        if (this.remoteActions != null && this.remoteActions.size() > 0) {
            this.remoteActions.clear();
        }
        int pip_pre = ResourceIds.DrawableIds.dlplayer_iv_pip_pre;
        Intent extra = new Intent("media_control").putExtra("control_type", 3);
        // Each button has its own request code (8, 5, 7) so the three broadcast PendingIntents
        // stay distinct, since PendingIntent matching ignores extras.
        this.remoteActions.add(new RemoteAction(Icon.createWithResource(this.activity, pip_pre), "", "", PendingIntent.getBroadcast(this.activity, 8, extra, 134217728)));
        // Shows pause (type 4) while playing and play (type 1) otherwise; both use request code 5,
        // so whichever is current takes that slot.
        if (this.playerControl != null && this.playerControl.isPlaying()) {
            icon = Icon.createWithResource(this.activity, ResourceIds.DrawableIds.dlplayer_iv_pip_pause);
            pendingIntent = PendingIntent.getBroadcast(this.activity, 5, new Intent("media_control").putExtra("control_type", 4), 134217728);
        } else {
            icon = Icon.createWithResource(this.activity, ResourceIds.DrawableIds.dlplayer_iv_pip_play);
            pendingIntent = PendingIntent.getBroadcast(this.activity, 5, new Intent("media_control").putExtra("control_type", 1), 134217728);
        }
        this.remoteActions.add(new RemoteAction(icon, "", "", pendingIntent));
        int pip_next = ResourceIds.DrawableIds.dlplayer_iv_pip_next;
        this.remoteActions.add(new RemoteAction(Icon.createWithResource(this.activity, pip_next), "", "", PendingIntent.getBroadcast(this.activity, 7, new Intent("media_control").putExtra("control_type", 2), 134217728)));
        this.pipBuilder.setActions(this.remoteActions);
        // Pushing the rebuilt params to the activity makes an open PiP window update its buttons
        // immediately.
        this.activity.setPictureInPictureParams(this.pipBuilder.build());
    }

    public void attach(PipPlayerControl pipPlayerControl, Activity activity) {
        // reset first drops any previous player, builder, receiver and flags, so a new player does
        // not inherit the old PiP state.
        reset();
        this.playerControl = pipPlayerControl;
        this.activity = activity;
        // updateActions fills this list, so attach must come before any PiP entry.
        this.remoteActions = new ArrayList<>();
    }

    public boolean isPipSupported() {
        return this.activity != null && this.activity.getPackageManager().hasSystemFeature("android.software.picture_in_picture");
    }

    public void setPipActive(boolean pipActive) {
        // Before attach nothing changes, not even the flag.
        if (this.playerControl == null || this.activity == null) {
            return;
        }
        this.pipActive = pipActive;
        if (pipActive) {
            // Broadcasts from the PiP buttons arrive here: types 1 to 4 map to play, next,
            // previous and pause, and any other value, such as 5 from sendStopBroadcast, only
            // refreshes the buttons.
            this.mediaReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null || !"media_control".equals(intent.getAction())) {
                        return;
                    }
                    switch (intent.getIntExtra("control_type", 0)) {
                        case 1:
                            PIPManager.this.playerControl.play();
                            break;
                        case 2:
                            PIPManager.this.playerControl.skipNext();
                            break;
                        case 3:
                            PIPManager.this.playerControl.skipPrevious();
                            break;
                        case 4:
                            PIPManager.this.playerControl.pause();
                            break;
                    }
                    // Rebuilding after every command flips the play/pause button to match the new
                    // playback state.
                    PIPManager.this.updateActions();
                }
            };
            this.activity.registerReceiver(this.mediaReceiver, new IntentFilter("media_control"));
        } else {
            // Guarded because a receiver exists only after a true call.
            if (this.mediaReceiver != null) {
                this.activity.unregisterReceiver(this.mediaReceiver);
            }
            this.mediaReceiver = null;
        }
        // A PiP change that arrives after ON_STOP finishes the activity instead of leaving it in
        // the background.
        if (this.stopped) {
            this.activity.finish();
        }
    }

    public boolean isInPip() {
        return isPipSupported() && this.pipActive;
    }

    public void exitPip() {
        // Acts only with an attached activity that is either in PiP or paused.
        if (this.activity == null || (!isInPip() && !this.paused)) {
            return;
        }
        // reset comes before finish so the receiver is unregistered while the activity still
        // exists.
        reset();
        this.activity.finish();
    }

    public void reset() {
        if (this.activity != null && this.mediaReceiver != null) {
            this.activity.unregisterReceiver(this.mediaReceiver);
            this.mediaReceiver = null;
        }
        if (this.pipBuilder != null) {
            this.pipBuilder = null;
        }
        if (this.playerControl != null) {
            this.playerControl = null;
        }
        // The activity and action list are kept; only onDestroy drops the activity.
        this.pipActive = false;
        this.paused = false;
        this.stopped = false;
    }

    public void sendStopBroadcast() {
        if (this.activity != null) {
            // This class's receiver has no case for control_type 5 and only refreshes its buttons
            // on it.
            this.activity.sendBroadcast(new Intent("media_control").putExtra("control_type", 5));
        }
    }

    /** Playback paused while in picture-in-picture: the PiP controls show play. */
    public void pause() {
        this.paused = true;
        // With the receiver registered, this broadcast comes back as playerControl.pause()
        // followed by a button refresh.
        sendPauseBroadcast();
    }

    public void resume() {
        this.paused = false;
    }

    public void sendPauseBroadcast() {
        if (this.activity != null) {
            this.activity.sendBroadcast(new Intent("media_control").putExtra("control_type", 4));
        }
    }

    public boolean hasPipPermission(Context context) {
        // Reads the picture-in-picture app-op for this app's uid and package; 0 is
        // AppOpsManager.MODE_ALLOWED, so any other mode or a null context gives false.
        return context != null && context.getApplicationContext() != null
                && ((AppOpsManager) context.getApplicationContext().getSystemService("appops")).checkOpNoThrow("android:picture_in_picture", context.getApplicationInfo().uid, context.getApplicationContext().getPackageName()) == 0;
    }
}
