/*
 * Posts and updates the player's single ongoing notification, built from a custom RemoteViews
 * layout. Its previous, next and play buttons send broadcasts that NotificationStatusBarReceiver
 * handles, and its body opens the activity named by the manifest jump path. init must run first to
 * obtain the NotificationManager. showNotification and updateNotification differ only in whether
 * the play button shows the pause icon, and both post under one fixed id, so each call replaces
 * the previous notification. Any failure while building, including the meta-data lookup, is logged
 * and nothing is posted.
 */
package com.obdera.dlplayer.base.audio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.obdera.dlplayer.R;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.domain.PlayerViewItem;
import com.obdera.player.PlayerLog;

/**
 * 音视频播放通知管理类
 */
public class NotificationHelper {
    /**
     * Shared by the channel created in buildNotification and by the builder; channels persist once
     * created, so changing the id leaves the old channel registered.
     */
    private final String channelId = "dlplayer_channel";
    private final String channelName = "网校播放器";
    /**
     * Null until init runs; until then show and update post nothing and cancelNotification does
     * nothing.
     */
    private NotificationManager notificationManager;

    private NotificationHelper() {
    }

    private static final class InstanceHolder {
        private static final NotificationHelper instance = new NotificationHelper();
    }

    public static NotificationHelper getInstance() {
        return NotificationHelper.InstanceHolder.instance;
    }

    /**
     * 获取系统通知服务
     *
     * @param context 上下文
     */
    public void init(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 显示通知栏，播放按钮显示为暂停图标
     *
     * @param context 上下文
     * @param item    正在播放的PlayerItem对象
     */
    public void showNotification(Context context, PlayerItem item, PlayerViewItem playerViewItem) {
        Notification notification = buildNotification(context, item, playerViewItem, true);
        if (null != notification && null != notificationManager) {
            // The fixed id means updateNotification replaces this notification instead of adding a
            // second one.
            notificationManager.notify(700480, notification);
        }
    }

    /**
     * 更新通知栏，播放按钮显示为播放图标
     *
     * @param context 上下文
     * @param item    正在播放的PlayerItem对象
     */
    public void updateNotification(Context context, PlayerItem item, PlayerViewItem playerViewItem) {
        Notification notification = buildNotification(context, item, playerViewItem,false);
        if (null != notification && null != notificationManager) {
            notificationManager.notify(700480, notification);
        }
    }

    /**
     * 取消所有通知
     */
    public void cancelNotification() {
        if (null != notificationManager) {
            // cancelAll removes every notification this app has posted, not only the one under the
            // player's id.
            notificationManager.cancelAll();
        }
    }

    /**
     * 生成通知栏对象
     *
     * @param context        上下文
     * @param item           音视频信息
     * @param playerViewItem 播放器参数
     * @return Notification对象
     */
    private Notification buildNotification(Context context, PlayerItem item, PlayerViewItem playerViewItem,boolean isPlaying) {

        if (context == null) {
            PlayerLog.warn("NotificationHelp", "buildNotification context is null, return!");
            return null;
        }

        Notification notification = null;
        try {
            // Channels exist only from API 26, and creating one with an existing id each time does
            // not duplicate it. If init was skipped, notificationManager is null here; the
            // exception is caught below and null is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
                mChannel.enableVibration(false);
                mChannel.enableLights(false);
                notificationManager.createNotificationChannel(mChannel);
            }

            // setOngoing(true) stops the user from swiping the notification away, and
            // setAutoCancel(false) keeps it after its body is tapped, so only cancelNotification
            // removes it.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentIntent(buildActivityIntent(context, playerViewItem,AudioManager2.getJumpPath()))
                    .setContent(buildRemoteViews(context, item, playerViewItem,isPlaying))
                    .setOngoing(true)
                    .setAutoCancel(false);
            notification = builder.build();
        } catch (Exception e) {
            PlayerLog.warn("NotificationHelp", "buildNotification is fail, because " + e.toString());
            e.printStackTrace();
        }
        return notification;
    }

    private RemoteViews buildRemoteViews(Context context, PlayerItem item, PlayerViewItem playerViewItem,boolean isPlaying) throws PackageManager.NameNotFoundException {
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.dlplayer_audio_notify_layout);
        contentView.setImageViewResource(R.id.dlplayer_notify_logo, R.drawable.ic_launcher);
        if (null != item) {
            contentView.setTextViewText(R.id.dlplayer_notify_title, item.getTitle());
        }
        // When isPlaying is true the button shows the pause icon, so it offers the opposite of the
        // current state.
        if (isPlaying) {
            contentView.setImageViewResource(R.id.dlplayer_notify_play, R.drawable.dlplayer_audio_pause_selector);
        } else {
            contentView.setImageViewResource(R.id.dlplayer_notify_play, R.drawable.dlplayer_audio_notify_play);
        }
        // The distinct request codes 1, 2 and 3 keep the three broadcast PendingIntents apart.
        // Their Intents differ only in extras, which PendingIntent matching ignores, so with one
        // shared code FLAG_UPDATE_CURRENT would make all three buttons send the last action.
        contentView.setOnClickPendingIntent(R.id.dlplayer_notify_pre, buildBroadcastIntent(context, playerViewItem, "CMD_PRE", 1));
        contentView.setOnClickPendingIntent(R.id.dlplayer_notify_next, buildBroadcastIntent(context, playerViewItem, "CMD_NEXT", 2));
        contentView.setOnClickPendingIntent(R.id.dlplayer_notify_play, buildBroadcastIntent(context, playerViewItem, "CMD_START_PAUSE", 3));
        // A tap anywhere else on the layout opens the same activity as the content intent.
        contentView.setOnClickPendingIntent(R.id.dlplayer_notify_root, buildActivityIntent(context, playerViewItem,AudioManager2.getJumpPath()));
        return contentView;
    }

    /**
     * 生成Activity的PendingIntent
     *
     * @param context        上下文
     * @param playerViewItem 播放器参数
     * @return PendingIntent
     */
    private PendingIntent buildActivityIntent(Context context, PlayerViewItem playerViewItem, String jumpPath) {
        Intent intent = new Intent(jumpPath);
        intent.putExtra("action_jump_extra", true);
        // The extra is written only when notification seek is on, and then always as false, while
        // the receiver reads a missing extra as true. Example: isNotificationSeek true gives
        // IS_USE_BUSINESS=false.
        if (null != playerViewItem && playerViewItem.isNotificationSeek()) {
            intent.putExtra("IS_USE_BUSINESS", !playerViewItem.isNotificationSeek());
        }
        // Limiting the Intent to the app's package keeps the jump-path action from resolving to
        // another app's activity.
        intent.setPackage(context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   // 设置Activity活动栈
        return PendingIntent.getActivity(context, 0, intent, pendingIntentFlags());
    }

    /**
     * 生成当前播放器关联的Broadcast Intent
     */
    private PendingIntent buildBroadcastIntent(Context context, PlayerViewItem playerViewItem, String action, int requestCode) {
        Intent intent = new Intent("DL_AUDIO_ACTION_STATUS_BAR");
        // The explicit package limits delivery to receivers in this app.
        intent.setPackage(context.getPackageName());
        intent.putExtra("NOTIFICATION_STATUS_EXTRA_KEY", action);
        // Same rule as in buildActivityIntent: with notification seek on, the receiver turns
        // CMD_NEXT into CMD_FORWARD and CMD_PRE into CMD_FAST_BACK.
        if (null != playerViewItem && playerViewItem.isNotificationSeek()) {
            intent.putExtra("IS_USE_BUSINESS", !playerViewItem.isNotificationSeek());
        }
        return PendingIntent.getBroadcast(context, requestCode, intent, pendingIntentFlags());
    }

    private static int pendingIntentFlags() {
        // FLAG_IMMUTABLE exists from API 23, so older devices get FLAG_UPDATE_CURRENT alone; where
        // it is set, the Intents cannot be altered by whoever fires them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.FLAG_UPDATE_CURRENT;
    }
}
