/*
 * Keeps the download centre's background service running while tasks exist, and turns each local
 * "com.obdera.notify.downloadUpdate" broadcast into a change on the matching DownloadManager2
 * task. onCreate registers the receiver and onDestroy removes it, so updates are handled only
 * while the service exists. The receiver reads an int "cmd" and a serialized DownloadIndex, finds
 * the task in the manager's table, updates its status, sizes and percent, and then passes it back
 * to the manager. A cmd 100 broadcast, which the manager sends when its table is empty, makes the
 * service stop itself.
 */
package com.pritaren.postgraduate.app.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obdera.log.Logger;
import com.obdera.dlconfig.dlutil.DLService;
import com.obdera.downloader.base.DownloadIndex;
import com.obdera.downloader.base.DownloadInfo;
import com.obdera.framework.helper.AppSync;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.ui.ModelApplication;

/**
 * Keeps a local receiver for "com.obdera.notify.downloadUpdate" while downloads run, and stops
 * itself on cmd 100 once DownloadManager2 has no tasks left.
 */
public class DownloadCenterService extends DLService {

    /**
     * Null while no receiver is registered; the register and unregister methods test it and reset
     * it, so neither one runs twice.
     */
    private DownloadReceiver downloadReceiver;

    /**
     * Starting a service that is already running only delivers another onStartCommand, so
     * DownloadManager2 can call this before every download; the class parameter lets a subclass be
     * started instead.
     */
    public static void start(Context context, Class<? extends DownloadCenterService> serviceClass) {
        context.startService(new Intent(context, serviceClass));
    }

    /**
     * Kept from registration so that unregistering goes through the same broadcast manager the
     * receiver was registered with.
     */
    private LocalBroadcastManager localBroadcastManager;

    private IntentFilter downloadFilter;

    @Override
    public void onCreate() {
        super.onCreate();
        // This runs once per service instance, because repeated start calls reach onStartCommand
        // and register nothing more.
        registerDownloadReceiver();
        Logger.info(DownloadConstants.TAG, "DownloadCenterService create");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered on destroy so that no more updates reach a dead service; a later start
        // builds a new instance, which registers again.
        unregisterDownloadReceiver();
        Logger.info(DownloadConstants.TAG, "DownloadCenterService destroy");
    }


    private void unregisterDownloadReceiver() {
        if (downloadReceiver != null) {
            localBroadcastManager.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    private void registerDownloadReceiver() {
        try {
            if (downloadReceiver == null) {
                // The application context comes first, and ModelApplication.application is the
                // fallback when getAppContext returns null, so the receiver is tied to the
                // application and not to this service.
                Context context = com.pritaren.postgraduate.app.ui.ModelApplication.getAppContext();
                localBroadcastManager = LocalBroadcastManager
                        .getInstance(context == null ? com.pritaren.postgraduate.app.ui.ModelApplication.application : context);
                downloadReceiver = new DownloadReceiver();
                downloadFilter = new IntentFilter();
                downloadFilter.addAction("com.obdera.notify.downloadUpdate");
                localBroadcastManager.registerReceiver(downloadReceiver, downloadFilter);
                Logger.info(DownloadConstants.TAG, "register download center download notify ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void checkAndStopService() {
        Logger.info(DownloadConstants.TAG, "checkAndStopService");
        // The table is checked when the broadcast arrives, not when it was sent, so a task added
        // in between keeps the service running.
        if (DownloadManager2.instance.hasNoTasks()) {
            // stopSelf ends the service, and onDestroy then unregisters this receiver.
            stopSelf();
            Logger.info(DownloadConstants.TAG, "checkAndStopService stop service");
        }
    }

    /**
     * LocalBroadcastManager delivers sendBroadcast intents through the main looper, so this runs
     * on the main thread; as an inner class it can call checkAndStopService on the service that
     * registered it.
     */
    public class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast with no "cmd" extra reads as -1 and so takes the error branch.
            int cmd = intent.getIntExtra("cmd", -1);
            DownloadIndex downloadIndex = (DownloadIndex) intent
                    .getSerializableExtra("downloadIndex");
            Logger.info(DownloadConstants.TAG,
                    "DownloadReceiver cmd:" + cmd + " downloadIndex: "
                            + downloadIndex);
            DownloadInfo baseFile = null;
            // 除 0 和 100 外的命令都需要对应的下载任务
            if (100 != cmd
                    && 0 != cmd) {
                if (downloadIndex == null) {
                    return;
                }
                // With an empty table no task can match, so the report is dropped before the
                // lookup.
                if (DownloadManager2.instance.getTaskMap() == null
                        || DownloadManager2.instance.getTaskMap()
                        .isEmpty())
                    return;
                // The intent supplies only the DownloadIndex, used as a lookup key; every status
                // change below goes to the task object held in the manager's table.
                baseFile = DownloadManager2.instance.getTask(downloadIndex);
                if (baseFile == null)
                    return;
            }

            Logger.info(DownloadConstants.TAG,
                    "DownloadReceiver cmd:" + cmd + " baseFile: "
                            + (baseFile == null ? baseFile : baseFile.toString()));
            long downloadSize;
            long fileSize;
            int percent;
            switch (cmd) {
                case -1:
                    // errorType only chooses the toast. Every listed code, and any other value,
                    // marks the task 4; for example, 1004 shows the timeout text, and 1000 and
                    // 1007 show the same start-error text.
                    int errorType = (Integer) intent.getSerializableExtra("errorType");
                    switch (errorType) {
                        // Although it is written first, default is taken only when no case
                        // matches, as in any Java switch, and it shows no toast.
                        default:
                            baseFile.setDownloadStatus(4);
                            break;
                        case 1000:
                            AppSync.showToast(context,
                                    com.pritaren.postgraduate.app.ui.ModelApplication.getAppContext()
                                            .getString(R.string.download_download_start_error_tip_str));
                            baseFile.setDownloadStatus(4);
                            break;
                        case 1003:
                            AppSync.showToast(context,
                                    com.pritaren.postgraduate.app.ui.ModelApplication.getAppContext().getString(R.string.download_ips_error_str));
                            baseFile.setDownloadStatus(4);
                            break;
                        case 1004:
                            AppSync.showToast(context,
                                    com.pritaren.postgraduate.app.ui.ModelApplication.getAppContext()
                                            .getString(R.string.download_time_out_error_tip_str));
                            baseFile.setDownloadStatus(4);
                            break;
                        case 1005:
                            AppSync.showToast(context,
                                    com.pritaren.postgraduate.app.ui.ModelApplication.getAppContext()
                                            .getString(R.string.download_error_tip_str));
                            baseFile.setDownloadStatus(4);
                            break;
                        case 1006:
                            AppSync.showToast(context,
                                    com.pritaren.postgraduate.app.ui.ModelApplication.getAppContext()
                                            .getString(R.string.download_complete_error_tip_str));
                            baseFile.setDownloadStatus(4);
                            break;
                        case 1007:
                            AppSync.showToast(context,
                                    ModelApplication.getAppContext()
                                            .getString(R.string.download_download_start_error_tip_str));
                            baseFile.setDownloadStatus(4);
                            break;
                        case 1008:
                            AppSync.showToast(context, ModelApplication
                                    .getAppContext().getString(R.string.download_download_path_error_tip_str));
                            baseFile.setDownloadStatus(4);
                            break;

                    }
                    // stopDownloadWithError passes the task and its code to the dispatcher and
                    // then removes it from the table, which can leave the table empty.
                    DownloadManager2.instance.stopDownloadWithError(baseFile, errorType);

                    break;
                case 0:
                    // cmd 0 carries no index: stopAllTasks marks every task 4, passes each one to
                    // the dispatcher and removes it from the table.
                    DownloadManager2.instance.stopAllTasks();
                    break;
                case 4:
                    // The task is marked 4 and then removed from the table, so later reports for
                    // this index find no task and return early.
                    baseFile.setDownloadStatus(4);
                    DownloadManager2.instance.pauseAndRemove(baseFile);
                    break;
                case 5:
                    if (baseFile.getDownloadStatus() == 4) {
                        break; // paused: a report of its run before it ends (cmd 4) would show it downloading again
                    }
                    // Missing extras default to 0 and still overwrite the stored values.
                    downloadSize = intent.getLongExtra("downloadSize", 0L);
                    fileSize = intent.getLongExtra("size", 0L);
                    percent = intent.getIntExtra("percent", 0);
                    // Status 2 makes isRunning true for this task.
                    baseFile.setDownloadStatus(2);
                    baseFile.setDownloadSize(downloadSize);
                    baseFile.setFileSize(fileSize);
                    baseFile.setPercent(percent);
                    // notifyDeleted is the progress path; it passes the updated task to the
                    // dispatcher's pause method and leaves the table as it is.
                    DownloadManager2.instance.notifyDeleted(baseFile);
                    break;
                case 100:
                    checkAndStopService();
                    break;
                case 8:
                    // The final sizes and percent are stored as for a progress report, and the
                    // status ends at 6 before notifyCompleted passes the task to the dispatcher's
                    // stop method.
                    downloadSize = intent.getLongExtra("downloadSize", 0L);
                    fileSize = intent.getLongExtra("size", 0L);
                    percent = intent.getIntExtra("percent", 0);
                    baseFile.setDownloadStatus(2);
                    baseFile.setDownloadSize(downloadSize);
                    baseFile.setFileSize(fileSize);
                    baseFile.setPercent(percent);
                    baseFile.setDownloadStatus(6);
                    DownloadManager2.instance.notifyCompleted(baseFile);
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it is only started and stopped.
        return null;
    }
}
