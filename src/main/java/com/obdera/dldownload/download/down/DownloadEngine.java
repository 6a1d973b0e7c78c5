/*
 * Keeps one DownloadController per DownloadIndex and runs each on a two-thread executor, so at
 * most two transfers proceed while later starts wait. start registers the controller, pause stops
 * it, and delete also marks the index in deleted. When download returns, runDownload picks one
 * outcome from the shared maps, reports it, then removes its own entry and cancels its
 * notification. releaseAll discards the singleton, so the next getInstance builds fresh maps and a
 * fresh executor.
 */
package com.obdera.dldownload.download.down;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.downloader.base.DownloadIndex;
import com.obdera.downloader.base.DownloadInfo;
import com.obdera.e.download.DownloadController;
import com.obdera.log.Logger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the downloads that DownloadManager2 starts, one DownloadController each, and reports them
 * with the local broadcast "com.obdera.notify.downloadUpdate" that DownloadCenterService receives:
 * cmd 5 progress, 8 finished, 4 paused, -1 failed (errorType). A notification shows the progress
 * and opens the screen named by the start intent.
 */
public class DownloadEngine {

    public static final String ACTION = "com.obdera.notify.downloadUpdate";
    private static final String CHANNEL = "dl_download";
    private static DownloadEngine instance;

    /**
     * Queued runs are already in controllers, so pause or delete can stop them before their turn.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * An entry is removed only by the run that owns it, through remove(index, controller) in
     * runDownload's finally.
     */
    private final Map<DownloadIndex, DownloadController> controllers = new ConcurrentHashMap<>();
    /**
     * Marks indexes whose saved progress must be cleared when their run ends; start clears the
     * mark.
     */
    private final Map<DownloadIndex, Boolean> deleted = new ConcurrentHashMap<>();
    private final Context context = DLBaseApplication.appContext;

    public static synchronized DownloadEngine getInstance() {
        if (instance == null) {
            instance = new DownloadEngine();
        }
        return instance;
    }

    /** Stops every download and drops the engine; saved progress stays for a later resume. */
    public static synchronized void releaseAll() {
        if (instance != null) {
            for (DownloadController controller : instance.controllers.values()) {
                controller.stop();
            }
            // shutdown still runs queued tasks; their controllers are stopped, so they skip
            // downloading and report paused.
            instance.executor.shutdown();
            instance = null;
        }
    }

    /** Drops the engine; queued downloads are not started, running ones are stopped. */
    public static synchronized void release() {
        releaseAll();
    }

    public void start(final DownloadInfo info, final Intent intent) {
        final DownloadIndex index = info.getDownloadIndex();
        // a run that is paused but not yet ended (its threads still waiting on the host) makes way for the new one
        DownloadController running = index == null ? null : controllers.get(index);
        // A null index, or a run that is not stopped, makes this a no-op, e.g. a second start
        // while downloading.
        if (index == null || running != null && !running.isStopped()) {
            return;
        }
        context.startService(new Intent(context, DownloadService.class));
        final DownloadController controller = new DownloadController(info.getDownloadUrl(),
                info.getDownloadPath(), info.getFileName(), com.obdera.dldownload.download.DownloadConfig.getInstance().getThreadCount());
        // Replacing a stopped controller that is still ending makes its run see a different entry
        // and stay silent.
        controllers.put(index, controller);
        deleted.remove(index);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                runDownload(info, intent, controller);
            }
        });
    }

    private void runDownload(DownloadInfo info, Intent intent, DownloadController controller) {
        final DownloadIndex index = info.getDownloadIndex();
        // Same index, same id, so each update replaces the previous notification; the id also keys
        // the content PendingIntent.
        final int notifyId = index.hashCode();
        try {
            // paused before its turn came: it ends at once, reported paused as any other run
            boolean done = !controller.isStopped() && controller.download(new DownloadController.ProgressCallback() {
                // Runs on the download thread at each progress step: a cmd 5 broadcast plus a
                // notification update.
                @Override
                public void onProgress(long downloadedSize, long fileSize) {
                    send(index, 5, downloadedSize, fileSize, 0);
                    notifyProgress(notifyId, info, intent, downloadedSize, fileSize);
                }
            });
            // Order matters. A replaced run must not report or clear the new run's progress.
            // Delete also stops the controller, so the deleted check comes before the stopped one,
            // which would otherwise report paused.
            if (controllers.get(index) != controller) {
                return; // started again once paused: the new run reports
            } else if (deleted.containsKey(index)) {
                controller.clearProgress();
            } else if (controller.isStopped()) {
                send(index, 4, controller.getDownloadedSize(), controller.getFileSize(), 0);
            } else if (done) {
                send(index, 8, controller.getFileSize(), controller.getFileSize(), 0);
            } else {
                // download returned false while not stopped, so this is reported as a failure with
                // errorType 1005.
                send(index, -1, controller.getDownloadedSize(), controller.getFileSize(), 1005);
            }
        } catch (Exception e) {
            Logger.error("DownloadService", "download failed: " + e);
            // Same checks without the stopped case, so an exception after a pause is reported as a
            // failure.
            if (controllers.get(index) != controller) {
                return;
            } else if (deleted.containsKey(index)) {
                controller.clearProgress();
            } else {
                send(index, -1, controller.getDownloadedSize(), controller.getFileSize(), 1005);
            }
        } finally {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The two-argument remove succeeds only while this run still owns the entry, so a
            // replaced run never cancels the new run's notification, which shares notifyId.
            if (controllers.remove(index, controller) && nm != null) {
                nm.cancel(notifyId);
            }
        }
    }

    public void pause(DownloadInfo info) {
        // Only stops the controller; the paused broadcast comes from runDownload once download
        // returns. An unknown index does nothing.
        DownloadController controller = info.getDownloadIndex() == null ? null : controllers.get(info.getDownloadIndex());
        if (controller != null) {
            controller.stop();
        }
    }

    public void pauseAll(List<DownloadInfo> list) {
        for (DownloadInfo info : list) {
            if (info != null) {
                pause(info);
            }
        }
    }

    public void delete(DownloadInfo info) {
        DownloadIndex index = info.getDownloadIndex();
        if (index == null) {
            return;
        }
        DownloadController controller = controllers.get(index);
        // With a run, mark and then stop, so that run clears progress as it ends. Without one, a
        // throwaway single-thread controller built from the same URL, path and name clears it at
        // once.
        if (controller != null) {
            deleted.put(index, true);
            controller.stop();
        } else {
            new DownloadController(info.getDownloadUrl(), info.getDownloadPath(), info.getFileName(), 1).clearProgress();
        }
    }

    private void send(DownloadIndex index, int cmd, long downloadSize, long fileSize, int errorType) {
        Intent intent = new Intent(ACTION);
        intent.putExtra("cmd", cmd);
        intent.putExtra("downloadIndex", index);
        intent.putExtra("downloadSize", downloadSize);
        intent.putExtra("size", fileSize);
        // Long arithmetic before the cast, e.g. 512 of 2048 bytes gives 25; an unknown size of 0
        // gives 0.
        intent.putExtra("percent", fileSize > 0 ? (int) (downloadSize * 100 / fileSize) : 0);
        if (cmd == -1) {
            intent.putExtra("errorType", errorType);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void notifyProgress(int notifyId, DownloadInfo info, Intent intent, long downloadedSize, long fileSize) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        // Recreating an existing channel is harmless, so this runs on every update.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Downloads", NotificationManager.IMPORTANCE_LOW));
        }
        // A copy, so the added flag does not alter the caller's intent; with no intent or no
        // explicit component, the configured launch activity is used instead.
        Intent open = intent != null ? new Intent(intent) : null;
        if ((open == null || open.getComponent() == null) && DownloadConfig.getLaunchActivity() != null) {
            open = new Intent(context, DownloadConfig.getLaunchActivity());
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(info.getFileName())
                .setOnlyAlertOnce(true)
                .setProgress(100, fileSize > 0 ? (int) (downloadedSize * 100 / fileSize) : 0, fileSize <= 0);
        if (open != null) {
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setContentIntent(PendingIntent.getActivity(context, notifyId, open, PendingIntent.FLAG_IMMUTABLE));
        }
        nm.notify(notifyId, builder.build());
    }
}
