/*
 * Background service that owns an audio player controller and carries out string commands sent to
 * it by intent. Static helpers turn the service action, either AudioManager2's jump service or the
 * default, into an explicit intent to start or stop it. On creation it builds the controller,
 * takes a lock through WifiLockManager, publishes its binder to AudioManager2, listens for the
 * screen turning off and, on Android 8 and later, runs in the foreground. onDestroy undoes the
 * lock, receiver and binder steps, and playList loads a list and starts one item from it.
 */
package com.obdera.dlplayer.base.audio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.obdera.dlplayer.base.BaseAudioPlayerViewController;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.dlplayer.util.WifiLockManager;
import com.obdera.player.PlayerLog;

import java.util.List;

public class BaseAudioService extends Service {
    /**
     * Default action, used whenever AudioManager2.getJumpService() is empty.
     */
    public static String serviceAction = "cdel.audio_service";
    private AudioServiceStub binder = new AudioServiceStub(this);//和activity通信的binder

    /**
     * Created in onCreate; commands and playList are skipped while it is null.
     */
    protected BaseAudioPlayerViewController playerController;//控制播放的对象

    protected boolean ready;

    private WifiLockManager notificationHelper;

    /**
     * 将命令封装成intent,发送给Service
     */
    public static void sendCommand(Context context, String playerItem) {
        // The second argument is the command name, such as CMD_NEXT, stored under the
        // cmd_audio_service extra that onStartCommand reads.
        Intent startAudioService = null;
        try {
            String serviceName = TextUtils.isEmpty(AudioManager2.getJumpService()) ? serviceAction : AudioManager2.getJumpService();
            startAudioService = new Intent(serviceName);
            // The intent is resolved to an explicit component because Android rejects implicit
            // service intents; if no component matches, the command is dropped with a warning.
            startAudioService = ServiceIntentResolver.toExplicitIntent(context, startAudioService);
            if (startAudioService == null) {
                PlayerLog.warn("BaseAudioService","startCommand is fail because intent==null");
                return;
            }
            startAudioService.putExtra("cmd_audio_service", playerItem);
            context.startService(startAudioService);
        } catch (Exception e) {
            // Any failure, including a start the system refuses, is logged and never rethrown.
            PlayerLog.warn("BaseAudioService","startCommand is fail because  " + e.toString());
        }
    }

    /**
     * 停止Service
     */
    public static void stopAudioService(Context context) {
        Intent startAudioService = null;
        try {
            String serviceName = TextUtils.isEmpty(AudioManager2.getJumpService()) ? serviceAction : AudioManager2.getJumpService();
            startAudioService = new Intent(serviceName);
            startAudioService = ServiceIntentResolver.toExplicitIntent(context, startAudioService);
            if (startAudioService == null) {
                PlayerLog.warn("BaseAudioService","closeService is fail because intent==null");
                return;
            }
            context.stopService(startAudioService);
        } catch (Exception e) {
            PlayerLog.warn("BaseAudioService","closeService is fail because  " + e.toString());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PlayerLog.info("BaseAudioService","onCreate");
        playerController = new BaseAudioPlayerViewController(this);
        playerController.setService(this);
        notificationHelper = new WifiLockManager(this);
        notificationHelper.acquire();
        // The app's AudioManager2 drives this service in-process, and the lock-screen player
        // follows the screen going off while it runs.
        AudioManager2.remoteService = binder;
        AudioManager2.getInstance().lockScreenReceiver = new LockScreenReceiver();
        registerReceiver(AudioManager2.getInstance().lockScreenReceiver, new android.content.IntentFilter(Intent.ACTION_SCREEN_OFF));
        /*Android 8*/
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The notification needs a channel of the app (NotificationHelper's), or the system
                // crashes the app later, where this catch cannot see it.
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                        new NotificationChannel("dlplayer_channel", "网校播放器", NotificationManager.IMPORTANCE_LOW));
                startForeground(10011, new Notification.Builder(this, "dlplayer_channel").build());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        PlayerLog.info("BaseAudioService","onBind");
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PlayerLog.info("BaseAudioService","onStartCommand");
        if (!isControllerMissing()) {
            // Intents without an action are ignored; those built by sendCommand carry the service
            // action.
            if (intent != null && intent.getAction() != null) {
                String command = intent.getStringExtra("cmd_audio_service");
                switch (command) {
                    case "CMD_START_PAUSE":
                        playerController.clickPlay();
                        break;
                    case "CMD_NEXT":
                        playerController.playNextMediaFile();
                        break;
                    case "CMD_PRE":
                        playerController.playPreMediaFile();
                        break;
                    case "CMD_FAST_BACK":
                        // Rewind and forward both move by 15 * 1000 = 15000 ms.
                        PlayerUtil.seekBackward(playerController, 15 * 1000);//快退15
                        break;
                    case "CMD_FORWARD":
                        PlayerUtil.seekForward(playerController, 15 * 1000);//快进15
                        break;
                    default:
                        break;
                }
            }
        }
        // START_NOT_STICKY means that if the system kills the service, it is not recreated until a
        // new start request arrives.
        return START_NOT_STICKY;
    }

    /**
     * 获取控制的对象
     *
     * @return playerController
     */
    public BaseAudioPlayerViewController getController() {
        return playerController;
    }

    protected boolean isControllerMissing() {
        return playerController == null;
    }


    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
        PlayerLog.info("BaseAudioService","unbindService");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PlayerLog.info("BaseAudioService","onDestroy");
        // Cleanup reverses onCreate: it cancels the notification, releases the lock, unregisters
        // the screen-off receiver and finally clears the static binder, so AudioManager2 stops
        // holding this instance.
        NotificationHelper.getInstance().cancelNotification();
        stopSelf();
        if (notificationHelper != null) {
            notificationHelper.release();
            notificationHelper = null;
        }
        // The receiver field is set to null after unregistering, so a later destroy does not
        // unregister it again.
        if (AudioManager2.getInstance().lockScreenReceiver != null) {
            unregisterReceiver(AudioManager2.getInstance().lockScreenReceiver);
            AudioManager2.getInstance().lockScreenReceiver = null;
        }
        AudioManager2.remoteService = null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        PlayerLog.debug("BaseAudioService", "onTaskRemoved: ");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }


    /**
     * 播放一个List
     */
    public void playList(List<PlayerItem> list, int position) {
        if (!isControllerMissing()) {
            // Out-of-range positions leave playback unchanged: with a 3-item list, position 3 or
            // -1 returns here.
            if (list == null || position < 0 || position >= list.size()) {
                return;
            }
            playerController.setPlayerItemList(list);
            playerController.onPlaybackStarted(true);
            playerController.createPlayer(list.get(position), 1);
        }
    }
}
