/*
 * Turns notification button taps into playback service commands, and pauses a playing video when
 * audio output becomes noisy, as when headphones are unplugged. Button broadcasts carry the
 * command in NOTIFICATION_STATUS_EXTRA_KEY, as NotificationHelper builds them, and pass a
 * ClickThrottle check before BaseAudioService.sendCommand is called. When the intent arrives as an
 * ordered broadcast, it is aborted after handling.
 */
package com.obdera.dlplayer.base.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;

import com.obdera.dlconfig.util.ClickThrottle;
import com.obdera.dlplayer.base.BasePlayerController;
import com.obdera.dlplayer.base.BaseVideoPlayerViewController;
import com.obdera.dlplayer.base.PlayerRegistry;
import com.obdera.player.PlayerLog;

/**
 * 状态栏和通知栏事件处理广播接收器
 * 发送命令类型：CMD_PRE、CMD_NEXT、CMD_START_PAUSE
 */
public class NotificationStatusBarReceiver extends BroadcastReceiver {
    private static int instanceCount = 0;
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or an empty action stops handling before any command is sent.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            PlayerLog.warn("NotificationStatusBarReceiver", "onReceive intent is null,return!");
            return;
        }
        String intentAction = intent.getAction();
        PlayerLog.info("NotificationStatusBarReceiver", "onReceive intentAction: " + intentAction);

        // 状态栏和通知栏事件
        if ("DL_AUDIO_ACTION_STATUS_BAR".equals(intentAction)) {
            // 快速点击判断
            if (ClickThrottle.isFastClick(100)) {
                return;
            }
            // An unknown or missing command matches no branch and sends nothing.
            String action = intent.getStringExtra("NOTIFICATION_STATUS_EXTRA_KEY");
            if (TextUtils.equals(action, "CMD_START_PAUSE")) {
                BaseAudioService.sendCommand(context, "CMD_START_PAUSE");
            } else if (TextUtils.equals(action, "CMD_NEXT")) {
                // IS_USE_BUSINESS为false时改为发送快进命令
                if (intent.getBooleanExtra("IS_USE_BUSINESS", true)) {
                    // Because the extra defaults to true, an intent without it, which
                    // NotificationHelper builds when notification seek is off, keeps plain next;
                    // the CMD_PRE branch below works the same way.
                    BaseAudioService.sendCommand(context, "CMD_NEXT");
                } else {
                    BaseAudioService.sendCommand(context, "CMD_FORWARD");
                }
            } else if (TextUtils.equals(action, "CMD_PRE")) {
                // IS_USE_BUSINESS为false时改为发送快退命令
                if (intent.getBooleanExtra("IS_USE_BUSINESS", true)) {
                    BaseAudioService.sendCommand(context, "CMD_PRE");
                } else {
                    BaseAudioService.sendCommand(context, "CMD_FAST_BACK");
                }
            }
        } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intentAction)) {
            // 耳机拔出时暂停正在播放的视频
            BasePlayerController playerController = PlayerRegistry.getInstance().getCurrentController();
            // Only a playing video controller is paused here; any other kind of controller is left
            // untouched.
            if (playerController instanceof BaseVideoPlayerViewController && playerController.isPlayerPlaying()) {
                playerController.loopEnabled = true;
                playerController.pausePlayback();
            }
        }

        // 由播放器SDK自行处理广播，不再分发给其他Receiver
        if (isOrderedBroadcast()) {
            // abortBroadcast applies only to ordered broadcasts, so the check limits it to those;
            // there it stops lower-priority receivers from getting the intent.
            abortBroadcast();
        }
    }
}
