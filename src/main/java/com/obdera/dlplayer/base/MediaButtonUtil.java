/*
 * Turns media-button broadcast intents into playback commands when a key is released. Presses
 * whose scan code is 164 or 226 are counted across calls in static fields and acted on once a 600
 * ms quiet window closes: one press toggles play and pause, two go to the next item and three to
 * the previous one. Other keys act at once, chosen by key code. In both paths a video controller
 * held by PlayerRegistry is called directly; otherwise the command goes to BaseAudioService as an
 * intent.
 */
package com.obdera.dlplayer.base;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.obdera.dlplayer.base.audio.BaseAudioService;
import com.obdera.player.PlayerLog;

/**
 * 媒体按钮广播接收的工具类
 */

public class MediaButtonUtil {
    /**
     * Presses seen in the current window, shared by every call and zeroed only by the posted
     * runnable, so a count above 3 dispatches nothing and is just reset.
     */
    private static int clickCount = 0;

    /**
     * Kept between calls so the next counted press can cancel the runnable still waiting on this
     * handler.
     */
    private static Handler clickHandler;
    private static Runnable clickRunnable;

    public static void handleMediaButton(Context context, Intent intent){
        // Null intents and intents with no action are dropped before any key handling.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            PlayerLog.warn("MediaButtonUtil","onReceive intent is null,return!");
            return;
        }
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (keyEvent == null) {
                PlayerLog.warn("MediaButtonUtil","onReceive keyEvent is null,return!");
                return;
            }
            // Only the release is acted on, so a press and its release are counted once, not
            // twice.
            if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                PlayerLog.info("MediaButtonUtil","onReceive keyEvent.getScanCode(): " + keyEvent.getScanCode());
                // These two scan codes take the counted path; every other key falls through to the
                // key-code switch below.
                if (keyEvent.getScanCode() == 164 || keyEvent.getScanCode() == 226) {
                    clickCount ++;
                    PlayerLog.info("MediaButtonUtil","handleEvent clickCount: " + clickCount);
                    // Every press cancels the pending runnable and posts a new one, which reads
                    // the total and resets it, so the window is timed from the last press.
                    // Example: presses at 0 and 400 ms mean the runnable at 1000 ms sees 2
                    // and plays next. The
                    // no-argument Handler binds to the calling thread's Looper, so this must run
                    // on a thread that has one.
                    if (clickHandler != null && clickRunnable != null) {
                        clickHandler.removeCallbacks(clickRunnable);
                    }
                    clickHandler = new Handler();
                    clickRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (clickCount ==1) {
                                PlayerLog.info("MediaButtonUtil","handleEvent TOUCH_C");
                                BaseAudioService.sendCommand(context, "CMD_START_PAUSE");
                            }else if (clickCount ==2) {
                                PlayerLog.info("MediaButtonUtil","handleEvent TOUCH_DOUBLE_C");
                                // Video playback is driven through its controller in this process;
                                // anything else is sent to the audio service, which runs the
                                // matching action on its own controller.
                                BasePlayerController controller = PlayerRegistry.getInstance().getController();
                                if (controller instanceof BaseVideoPlayerViewController){
                                    controller.playNextMediaFile();
                                }else {
                                    BaseAudioService.sendCommand(context, "CMD_NEXT");
                                }
                            }else if (clickCount ==3) {
                                PlayerLog.info("MediaButtonUtil","handleEvent TOUCH_THREE_C");
                                BasePlayerController controller = PlayerRegistry.getInstance().getController();
                                if (controller instanceof BaseVideoPlayerViewController){
                                    controller.playPreMediaFile();
                                }else {
                                    BaseAudioService.sendCommand(context, "CMD_PRE");
                                }
                            }
                            // Resetting after dispatch makes the next window start from zero.
                            clickCount = 0;
                        }
                    };
                    // With the 600 ms delay, three presses at 0, 300 and 600 ms fire at 600 + 600
                    // = 1200 ms with a count of 3 and play the previous item.
                    clickHandler.postDelayed(clickRunnable, 600);
                }else {
                    // Keys without those scan codes are handled at once, with no counting window.
                    int keyCode = keyEvent.getKeyCode();
                    PlayerLog.info("MediaButtonUtil","onReceive keyCode: " + keyCode);
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_MEDIA_NEXT:
                            PlayerLog.info("MediaButtonUtil","KeyEvent KEYCODE_MEDIA_NEXT");
                            BasePlayerController controller = PlayerRegistry.getInstance().getController();
                            if (controller instanceof BaseVideoPlayerViewController){
                                controller.playNextMediaFile();
                            }else {
                                BaseAudioService.sendCommand(context, "CMD_NEXT");
                            }
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                            PlayerLog.info("MediaButtonUtil","KeyEvent KEYCODE_MEDIA_PREVIOUS");
                            BasePlayerController controller1 = PlayerRegistry.getInstance().getController();
                            if (controller1 instanceof BaseVideoPlayerViewController){
                                controller1.playPreMediaFile();
                            }else {
                                BaseAudioService.sendCommand(context, "CMD_PRE");
                            }
                            break;
                        // Hook, play/pause, play and pause all lead to the same toggle, so a
                        // dedicated play or pause key still flips the current state.
                        case KeyEvent.KEYCODE_HEADSETHOOK:
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        case KeyEvent.KEYCODE_MEDIA_PLAY:
                        case KeyEvent.KEYCODE_MEDIA_PAUSE:
                            PlayerLog.info("MediaButtonUtil","KeyEvent KEYCODE_MEDIA_PLAY_PAUSE");
                            BasePlayerController controller2 = PlayerRegistry.getInstance().getController();
                            if (controller2 instanceof BaseVideoPlayerViewController){
                                controller2.manualPause = true;
                                controller2.clickPlay();
                            }else {
                                BaseAudioService.sendCommand(context, "CMD_START_PAUSE");
                            }

                            break;
                        // Other key codes are ignored.
                        default:
                            break;
                    }
                }
            }
        }
    }
}
