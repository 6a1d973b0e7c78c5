/*
 * Keeps the app-wide table of active downloads, keyed by DownloadIndex, and is the one entry point
 * screens use to start, pause, delete and check downloads. Each action sets a DownloadInfo status
 * in the table (3 on start, 4 on pause, 0 on delete) and then calls DownloadEngine. The broadcasts
 * that DownloadCenterService handles change the same objects (2 on progress, 6 on completion) and
 * call the remove and notify methods, which pass tasks to a DownloadDispatcher. Starting a
 * download also starts the centre service; an empty table together with a cmd 100 broadcast stops
 * it. DownloadRecordDao wraps these calls under other names and can rebuild a paused record from
 * the course database.
 */
package com.pritaren.postgraduate.app.download;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obdera.log.Logger;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlconfig.util.FileUtil2;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.SdCardUtil;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dldownload.download.DownloadConfig;
import com.obdera.dldownload.download.down.DownloadEngine;
import com.obdera.dldownload.download.util.DownloadPathHelper;
import com.obdera.downloader.base.DownloadIndex;
import com.obdera.downloader.base.DownloadInfo;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.course.cache.DownloadRecords;
import com.pritaren.postgraduate.course.entity.Video;
import com.pritaren.postgraduate.course.ui.widget.CourseDialog;
import com.pritaren.postgraduate.personal.activity.SettingMainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 功能：下载管理
 *
 */
public class DownloadManager2 {

    // 全局唯一
    public static DownloadManager2 instance;

    /**
     * getInstance() creates the object lazily, and points instance at it. The static block fills
     * instance when the class loads.
     */
    private static DownloadManager2 sInstance;

    /**
     * Sends the cmd 100 update on the same local action that DownloadCenterService listens on.
     */
    private LocalBroadcastManager broadcastManager;

    /**
     * ConcurrentHashMap lets the notify thread remove tasks while the main thread adds entries or
     * iterates; its iterators tolerate concurrent changes and support remove. An entry keeps the
     * first DownloadInfo stored for its index.
     */
    private ConcurrentHashMap<DownloadIndex, DownloadInfo> taskMap;

    private DownloadDispatcher taskScheduler;

    /**
     * Returns the current manager, and builds a new one with an empty table when release() has
     * cleared sInstance.
     */
    public static DownloadManager2 getInstance() {
        if (sInstance == null) {
            synchronized (DownloadManager2.class) {
                if (sInstance == null) {
                    sInstance = new DownloadManager2();
                    // the centre service and the notifiers read instance: a manager made after release() is theirs too
                    instance = sInstance;
                }

            }
        }
        return sInstance;
    }

    static {
        // Runs when the class loads, so instance is set as soon as any static member is touched;
        // the constructor reads ModelApplication.getAppContext() at that moment.
        instance = getInstance();
    }

    private DownloadManager2() {
        taskMap = new ConcurrentHashMap<>();
        taskScheduler = new DownloadDispatcher();
        broadcastManager = LocalBroadcastManager.getInstance(ModelApplication.getAppContext());
        Logger.info(DownloadConstants.TAG, "register download center download notify ");
    }

    /**
     * 开启下载服务
     */
    private void startDownloadService() {
        DownloadCenterService.start(com.pritaren.postgraduate.app.ui.ModelApplication.getAppContext(), DownloadCenterService.class);
    }

    /**
     * 没有任务时通知服务检查
     */
    public void notifyIfEmpty() {
        // Nothing is sent while any task remains, so the service is asked to stop only when the
        // table is already empty, and it checks again when the broadcast arrives.
        if (hasNoTasks()) {
            sendUpdateBroadcast();
        }
    }

    /**
     * 发送更新广播
     */
    public void sendUpdateBroadcast() {
        Intent intent = new Intent();
        intent.putExtra("cmd", 100);
        intent.setAction("com.obdera.notify.downloadUpdate");
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * 释放所有
     */
    public void releaseAll() {
        release(true);
    }

    /**
     * 释放
     */
    public void release(boolean allReleased) {
        // Clears the table and broadcasts cmd 100 so the centre service stops, then releases the
        // dispatcher and drops sInstance. instance still points at this released manager until
        // getInstance builds the next one. allReleased chooses DownloadEngine.releaseAll over
        // release, and a second call does nothing because sInstance is already null.
        if (sInstance != null) {
            if (allReleased) {
                DownloadEngine.releaseAll();
            } else {
                DownloadEngine.release();
            }
            taskMap.clear();
            sendUpdateBroadcast();
            taskScheduler.releaseAll();
            sInstance = null;
        }
    }

    /**
     * 开始下载
     */
    public void startDownload(DownloadInfo downloadInfo, Intent intent) {
        if (downloadInfo == null) return;
        // The caller's object is marked 3 even when the table already holds another object for the
        // same index; in that case the stored object is also marked 3 and stays the tracked entry.
        downloadInfo.setDownloadStatus(3);
        if (downloadInfo.getDownloadIndex() != null) {
            if (!taskMap.containsKey(downloadInfo.getDownloadIndex())) {
                taskMap.put(downloadInfo.getDownloadIndex(), downloadInfo);
            } else {
                DownloadInfo task = taskMap.get(downloadInfo.getDownloadIndex());
                if (task != null) {
                    task.setDownloadStatus(3);
                }
            }
        }
        // Runs on every call, and a running service just gets another onStartCommand. A task whose
        // index is null skips the table, but the engine still starts it.
        startDownloadService();
        DownloadEngine.getInstance().start(downloadInfo, intent);
    }

    /**
     * 暂停下载
     */
    public void pauseDownload(DownloadInfo baseFile) {
        if (baseFile == null) return;
        // The old status is read before it is overwritten with 4, because a task at 6 has already
        // been reported complete and is only logged, not paused in the engine.
        int curStatus = baseFile.getDownloadStatus();
        baseFile.setDownloadStatus(4);
        // A task that is not in the table is marked 4 but never reaches the engine.
        if (baseFile.getDownloadIndex() != null) {
            DownloadInfo task = taskMap.get(baseFile
                    .getDownloadIndex());
            if (task != null) {
                task.setDownloadStatus(4);
                if (6 == curStatus) {
                    Logger.info(DownloadConstants.TAG, "pauseDownload checking status baseFile: "
                            + baseFile);
                } else {
                    DownloadEngine.getInstance().pause(task);
                }
            }
        }
    }

    /**
     * 删除下载
     */
    public void deleteDownload(DownloadInfo baseFile) {
        if (baseFile == null) return;
        // The file at downloadPath is deleted first, and a null or blank path skips that step. The
        // engine is told only for tasks in the table, and the entry stays there; deleteAllTasks
        // removes entries through its own iterator.
        baseFile.setDownloadStatus(0);
        String downloadPath = baseFile.getDownloadPath();

        Logger.debug(DownloadConstants.TAG, "删除下载文件时path="
                + downloadPath);
        if (StringUtils.isNotEmpty(downloadPath)) {
            FileUtil2.delete(downloadPath);
        }

        if (baseFile.getDownloadIndex() != null) {
            DownloadInfo baseTask = taskMap.get(baseFile
                    .getDownloadIndex());
            if (baseTask != null) {
                baseTask.setDownloadStatus(0);
                DownloadEngine.getInstance().delete(baseTask);
            }
        }
    }

    /**
     * 暂停下载
     */
    public void pauseDownloads(ArrayList<DownloadInfo> videoList) {
        if (ListUtil.isEmpty(videoList)) return;
        // The engine gets the whole list, including items with no table entry; only tasks in the
        // table are then marked 4.
        DownloadEngine.getInstance().pauseAll(videoList);
        for (DownloadInfo downloadInfo : videoList) {
            if (downloadInfo != null) {
                DownloadIndex downloadIndex = downloadInfo.getDownloadIndex();
                if (downloadIndex == null || !taskMap.containsKey(downloadIndex)) continue;
                DownloadInfo baseTask = taskMap.get(downloadIndex);
                if (baseTask != null) {
                    baseTask.setDownloadStatus(4);
                }
            }
        }
    }


    /**
     * 包含任务
     */
    public boolean containsTask(DownloadIndex downloadIndex) {
        // ConcurrentHashMap rejects null keys by throwing, so null is answered here, and getTask
        // does the same.
        if (downloadIndex == null) {
            return false;
        }
        return taskMap.containsKey(downloadIndex);
    }

    /**
     * 是否处于可开始下载的状态
     */
    public boolean isStartable(DownloadInfo videoVO) {
        if (videoVO == null) return false;
        int subStatus = videoVO.getDownloadStatus();
        // 0, 4 and 5 count as startable and 2 and 3 as running. 6, or any other value, is neither,
        // so a task being checked after completion can't be started and doesn't count as running.
        if (subStatus == 0 || subStatus == 4 || subStatus == 5) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是运行的
     */
    public boolean isRunning(DownloadInfo videoVO) {
        if (videoVO == null) return false;
        int subStatus = videoVO.getDownloadStatus();
        if (subStatus == 2
                || subStatus == 3) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检查下载路径
     */
    public boolean checkDownloadPath() {
        // Shows a toast and returns false at the first failed check: storage not mounted, then no
        // default path, or hasEnoughSpace turning that path down with the threshold 300.
        if (!SdCardUtil.isMounted()) {
            ToastUtils.show(com.pritaren.postgraduate.app.ui.ModelApplication.getAppContext(), R.string.download_space_not_mount_str);
            Logger.debug(DownloadConstants.TAG, "checkAvalilableDownloadPath中sd卡未挂载");
            return false;
        }
        String downloadPath = DownloadPathHelper.getDefaultDownloadPath();
        if (StringUtils.isEmpty(downloadPath) || !SdCardUtil.hasEnoughSpace(downloadPath, 300)) {
            ToastUtils.show(
                    com.pritaren.postgraduate.app.ui.ModelApplication.getAppContext(), R.string.download_space_not_enough_str);
            return false;
        }
        return true;
    }

    /**
     * 检查网络和Prompts
     */
    public boolean checkNetworkAndPrompt(Context context) {
        // Only the dialog uses the caller's context; the checks and toasts use the application
        // context. The order is: offline fails, Wi-Fi passes, mobile data passes unless the
        // Wi-Fi-only setting is on, and in that case the dialog is shown and false is returned.
        if (!NetworkUtil.isConnected(com.pritaren.postgraduate.app.ui.ModelApplication.getAppContext())) {
            ToastUtils.show(com.pritaren.postgraduate.app.ui.ModelApplication.getAppContext(), R.string.net_error_retry);
            Logger.debug(DownloadConstants.TAG, "checkAvalilableDownloadPath中网络不可用");
            return false;
        }
        if (NetworkUtil.isWifi(com.pritaren.postgraduate.app.ui.ModelApplication.getAppContext())) {
            return true;
        }
        if (!DownloadConfig.getInstance().isWifiOnly()) {
            return true;
        }

        showWifiDialog(context);
        return false;
    }

    private void showWifiDialog(Context context) {
        final CourseDialog dialog = new CourseDialog(context);
        dialog.show();
        CourseDialog.CourseView courseView = dialog.getCourseView();
        courseView.titleView.setText(R.string.setting_download_dialog_title);
        courseView.messageView.setText(R.string.download_dlg_msg);
        // The cancel button is labelled to open settings and the confirm button to keep Wi-Fi
        // only; confirm just closes the dialog, so the download stays unstarted.
        courseView.cancelButton.setText(R.string.download_dlg_goto_setting);
        courseView.confirmButton.setText(R.string.download_dlg_wifi_only);
        courseView.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                openDownloadSettings();
            }
        });
        courseView.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    private void openDownloadSettings() {
        Intent intent = new Intent(ModelApplication.getAppContext(),
                SettingMainActivity.class);
        // An activity started from the application context, not from an Activity, needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ModelApplication.getAppContext().startActivity(intent);
    }

    public DownloadInfo getTask(DownloadIndex downloadIndex) {
        if (downloadIndex == null) {
            return null;
        }
        return taskMap.get(downloadIndex);
    }

    public boolean hasNoTasks() {
        return taskMap.isEmpty();
    }

    public ConcurrentHashMap<DownloadIndex, DownloadInfo> getTaskMap() {
        // The live table itself is returned, so any change a caller makes affects the manager
        // directly.
        return taskMap;
    }

    /**
     * 计算进度
     */
    public static int calcProgress(DownloadInfo baseFile) {
        // For example, downloadSize 512 and fileSize 2048 give (int)(0.25 * 100) = 25. A file with
        // a positive size is clamped to the range 1 to 100, so 0 of 2048 reads as 1 and 3000 of
        // 2048 reads as 100. A null task, or a fileSize of 0 or less, gives 0.
        int percent = 0;
        try {
            if (baseFile != null && baseFile.getFileSize() > 0) {
                percent = (int) (baseFile.getDownloadSize() * 1.0 / baseFile.getFileSize() * 100);
                percent = Math.max(1, Math.min(100, percent));
            }
        } catch (ArithmeticException e) {
            e.printStackTrace();
        }
        return percent;
    }

    public void deleteAllTasks() {
        Iterator<Map.Entry<DownloadIndex, DownloadInfo>> it = taskMap.entrySet()
                .iterator();
        // deleteDownload marks the task, deletes its file and tells the engine, but it leaves the
        // entry in place, so this iterator removes each entry itself.
        while (it.hasNext()) {
            Map.Entry<DownloadIndex, DownloadInfo> entry = it.next();
            DownloadInfo v = entry.getValue();
            if (v != null) {
                deleteDownload(v);
            }
            it.remove();
        }
    }

    public void stopAllTasks() {

        // Each task is marked 4 and passed to the dispatcher's start before its entry is removed,
        // so the table ends up empty; the engine is not called.
        Iterator<DownloadInfo> iterator = taskMap.values().iterator();

        while (iterator.hasNext()) {
            DownloadInfo task = iterator.next();
            if (task != null) {
                task.setDownloadStatus(4);
                taskScheduler.start(task);
            }
            iterator.remove();
        }
    }

    public void pauseAndRemove(DownloadInfo baseTask) {
        if (baseTask == null) {
            return;
        }
        // The dispatcher receives the task before it leaves the table.
        taskScheduler.start(baseTask);
        removeTask(baseTask);
    }

    public void stopDownloadWithError(DownloadInfo baseTask, int errorType) {
        if (baseTask == null) {
            return;
        }
        // The error code goes to the dispatcher with the task, and then the entry is removed.
        taskScheduler.startWithFlag(baseTask, errorType);
        removeTask(baseTask);
    }

    public void notifyDeleted(DownloadInfo baseTask) {
        if (baseTask == null) {
            return;
        }
        // Called by the centre service for each progress report (cmd 5).
        taskScheduler.pause(baseTask);
    }

    public void notifyCompleted(DownloadInfo baseTask) {
        if (baseTask == null) {
            return;
        }

        // Called after the completion report (cmd 8); this method leaves the task in the table.
        taskScheduler.stop(baseTask);
    }

    public void removeTask(DownloadInfo baseTask) {
        if (baseTask == null || baseTask.getDownloadIndex() == null) {
            return;
        }
        // Only the table entry is removed; the file and the engine state are left alone, and a
        // task with no index is ignored.
        taskMap.remove(baseTask.getDownloadIndex());
    }

    /**
     * The download records as the download screens and helpers ask for them, over this manager's
     * own task map.
     */
    public static class DownloadRecordDao {

        public static boolean exists(DownloadIndex downloadIndex) {
            return findInfo(downloadIndex) != null;
        }

        /**
         * The running task, else the video's record (its row in the course database), so it is deleted with its files:
         * finished, or started and run by no task any more (paused, failed, or from an earlier run), which is paused.
         */
        public static DownloadInfo findInfo(DownloadIndex downloadIndex) {
            DownloadInfo task = getInstance().getTask(downloadIndex);
            // A table hit wins. Otherwise arg3 must be all digits, because it becomes the int
            // passed to refreshVideoState: "12" is read as 12, while a non-numeric value, or a
            // null that String.valueOf turns into "null", returns the null lookup result. A digit
            // string beyond the int range makes parseInt throw NumberFormatException.
            if (task != null || downloadIndex == null || !String.valueOf(downloadIndex.getArg3()).matches("\\d+")) {
                return task;
            }
            Video video = new Video();
            video.setCwID(downloadIndex.getArg1());
            video.setVideoID(downloadIndex.getArg2());
            video.setDownloadIndex(downloadIndex);
            DownloadRecords.refreshVideoState(video, Integer.parseInt(downloadIndex.getArg3()));
            if (video.getDownloadPath() == null) {
                return null; // no row: never started, or deleted
            }
            // A stored status of 1 is kept. Any other status becomes 4, with the percent
            // recomputed from the stored sizes, so a record with no running task shows as paused.
            if (video.getDownloadStatus() != 1) {
                video.setDownloadStatus(4);
                video.setPercent(calcProgress(video));
            }
            return video;
        }

        /**
         * isRetryable and canDownload are the same test, isStartable, and isPending is isRunning.
         */
        public static boolean isRetryable(DownloadInfo downloadInfo) {
            return getInstance().isStartable(downloadInfo);
        }

        public static boolean canDownload(DownloadInfo downloadInfo) {
            return getInstance().isStartable(downloadInfo);
        }

        public static boolean isPending(DownloadInfo downloadInfo) {
            return getInstance().isRunning(downloadInfo);
        }

        public static void launchDownload(DownloadInfo downloadInfo, Intent intent) {
            getInstance().startDownload(downloadInfo, intent);
        }

        public static void cancel(DownloadInfo downloadInfo) {
            // cancel pauses and does not delete; removeRecord deletes the file, while clearRecord
            // only drops the table entry.
            getInstance().pauseDownload(downloadInfo);
        }

        public static void removeRecord(DownloadInfo downloadInfo) {
            getInstance().deleteDownload(downloadInfo);
        }

        public static void clearRecord(DownloadInfo downloadInfo) {
            getInstance().removeTask(downloadInfo);
        }

        public static void markCompleted(DownloadInfo downloadInfo) {
            getInstance().notifyCompleted(downloadInfo);
        }

        public static void clear() {
            // Marks every task 4 and empties the table through stopAllTasks.
            getInstance().stopAllTasks();
        }

        public static boolean checkBeforeDownload(Context context) {
            // The two network checks are the same call, and so are the two storage checks.
            return getInstance().checkNetworkAndPrompt(context);
        }

        public static boolean isDownloadAllowed(Context context) {
            return getInstance().checkNetworkAndPrompt(context);
        }

        public static boolean checkDownloadEnvironment() {
            return getInstance().checkDownloadPath();
        }

        public static boolean checkStorage() {
            return getInstance().checkDownloadPath();
        }
    }

    /** The download folder of the settings, with the given sub folder. */
    public String getPath(String sub) {
        // sub is appended exactly as given, so any separator has to come from sub or from the
        // stored setting.
        return com.obdera.dldownload.download.util.DownloadPathHelper.getDownloadPathSetting() + sub;
    }

    /** The URL check of the settings page is the engine's URL encoding switch. */
    public boolean isUrlCheckEnabled() {
        return DownloadConfig.getInstance().isEncodeUrlEnabled();
    }

    public void setUrlCheckEnabled(boolean enabled) {
        DownloadConfig.getInstance().putBoolean("encode_url", enabled);
    }

    /** Multi-thread download: the engine's thread count above one. */
    public boolean isMultiThreadEnabled() {
        // Enabling stores 3 threads and disabling stores 1; any stored count above one, such as 2,
        // reads as enabled.
        return DownloadConfig.getInstance().getThreadCount() > 1;
    }

    public void setMultiThreadEnabled(boolean enabled) {
        DownloadConfig.getInstance().putInt("thread_count", enabled ? 3 : 1);
    }

    /** Whether the update download is checked before it starts (the update dialog's switch). */
    public boolean isDownloadCheck() {
        // Reads true until some value has been stored.
        return DownloadConfig.getInstance().getBoolean("download_check", true);
    }

    public void setDownloadCheck(boolean check) {
        DownloadConfig.getInstance().putBoolean("download_check", check);
    }
}
