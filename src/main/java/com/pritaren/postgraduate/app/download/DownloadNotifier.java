/*
 * Turns download lifecycle calls into EventBus events for one task type, on a background thread of
 * its own. The DownloadTask methods only queue a Message. dispatchMessage then runs on the
 * "video_notify_thread" looper, drops any DownloadInfo whose resolved type differs from taskId,
 * and posts a DownloadRequest with a status code, tagged with taskId as a string. Pause, start,
 * error and the end of the completion check each queue a what 100 message, which asks
 * DownloadManager2 to broadcast cmd 100 when its table is empty, so the centre service can stop.
 */
package com.pritaren.postgraduate.app.download;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.obdera.dlconfig.util.MessageDispatcher;
import com.obdera.dlconfig.base.util.SystemUtil;
import com.obdera.downloader.base.DownloadResultCallback;
import com.obdera.downloader.base.FileDownloadHandler;
import com.obdera.downloader.base.DownloadInfo;

import org.simple.eventbus.EventBus;

/**
 * 功能: 下载通知
 */
public class DownloadNotifier implements DownloadTask {

    private int taskId;

    /**
     * The EventBus tag; subscribers must use the same string form of taskId to receive this type's
     * events.
     */
    private String taskKey;

    private HandlerThread notifyThread;

    private MessageDispatcher notifyHandler;

    public FileDownloadHandler downloader;

    public DownloadNotifier(int taskId) {
        this.taskId = taskId;
        downloader = HandlerFactory.create(taskId);
        taskKey = String.valueOf(taskId);

        // Each notifier starts a thread of its own, and release quits it.
        notifyThread = new HandlerThread("video_notify_thread");
        notifyThread.start();
        // Every message, including those queued from the check callback, is handled one at a time
        // on this looper.
        notifyHandler = new MessageDispatcher(notifyThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                dispatchMessage(message);
                return false;
            }
        });

    }


    @Override
    public void release() {
        if(notifyThread!=null && notifyThread.isAlive()){
            // quitSafely still handles messages that are already due, while the plain quit
            // fallback drops them; setting the field to null makes a second release do nothing.
            if (SystemUtil.canQuitSafely()) {
                notifyThread.quitSafely();
            } else {
                notifyThread.quit();
            }
            notifyThread = null;
        }
    }

    private void dispatchMessage(Message msg) {
        // -1 posts an error with the code taken from arg1, 4 a pause, 5 progress, and 8 starts the
        // completion check; 100 is the internal message that checks whether the table is empty.
        switch (msg.what) {
            case -1:
                postErrorEvent(msg.obj, msg.arg1);
                break;
            case 0:
                postStartEvent(msg.obj);
                break;
            case 8:
                startDownloading(msg.obj);
                break;
            case 4:
                postPauseEvent(msg.obj);
                break;
            case 5:
                postDeletingEvent(msg.obj);
                break;
            case 100:
                notifyDownloadUpdate();
                break;
            default:break;
        }
    }

    private void notifyDownloadUpdate() {
        DownloadManager2.instance.notifyIfEmpty();
    }

    private boolean isOwnTask(Object obj) {
        if (obj == null || !(obj instanceof  DownloadInfo)) {
            return false;
        }
        DownloadInfo videoVO = (DownloadInfo) obj;
        if (videoVO.getDownloadIndex() == null) {
            return false;
        }
        // A task reaches this notifier's subscribers only when DownloadTypeResolver maps it to
        // this notifier's taskId.
        int resolved = DownloadTypeResolver.resolveType(videoVO);
        return taskId == resolved;
    }

    private void postPauseEvent(Object obj) {
        if (!isOwnTask(obj)) return;
        EventBus.getDefault().post(
                new DownloadRequest((DownloadInfo) obj, 4),
                taskKey);
        // After a pause, start or error the manager may have emptied its table, so a what 100
        // check follows.
        sendMessageWhat(null, 100);
    }

    private void postStartEvent(Object obj) {
        if (!isOwnTask(obj)) return;
        EventBus.getDefault().post(
                new DownloadRequest((DownloadInfo) obj, 0), taskKey);
        sendMessageWhat(null, 100);
    }

    private void postErrorEvent(Object obj, int errorType) {
        if (!isOwnTask(obj)) return;
        EventBus.getDefault().post(
                new DownloadRequest((DownloadInfo) obj, -1, errorType), taskKey);
        sendMessageWhat(null, 100);
    }

    private void startDownloading(Object obj) {
        if (!isOwnTask(obj)) return;
        final DownloadInfo downloadInfo = (DownloadInfo) obj;
        // Status 6 is posted before the check starts; 8, or -1 with code 1006 and the URL and
        // path, is posted when it ends.
        EventBus.getDefault().post(
                new DownloadRequest(downloadInfo, 6), taskKey);
        downloader.check(downloadInfo, new DownloadResultCallback() {
            @Override
            public void onSuccess() {
                downloader.complete(downloadInfo);
                EventBus.getDefault().post(
                        new DownloadRequest(downloadInfo, 8), taskKey);
                // The task is removed from the table whether the check succeeds or fails, so the
                // what 100 that follows can find the table empty.
                DownloadManager2.instance.removeTask(downloadInfo);
                sendMessageWhat(null, 100);
            }

            @Override
            public void onError(String originUrl, String downloadPath) {
                EventBus.getDefault().post(
                        new DownloadRequest(downloadInfo, -1,
                                1006, originUrl, downloadPath), taskKey);
                DownloadManager2.instance.removeTask(downloadInfo);
                sendMessageWhat(null, 100);
            }
        });

    }

    private void postDeletingEvent(Object obj) {
        if (!isOwnTask(obj)) return;
        DownloadInfo task = (DownloadInfo) obj;
        // The handler is updated before subscribers hear of the progress; no empty check follows,
        // because the download is still running.
        downloader.update(task);
        EventBus.getDefault().post(
                new DownloadRequest(task, 5), taskKey);
    }

    private void sendMessageWhat(DownloadInfo info, int whatId) {
        sendMessage(info, whatId, 0);
    }

    private void sendMessage(DownloadInfo info, int whatId, int arg) {
        Message message = notifyHandler.obtainMessage();
        message.what = whatId;
        message.obj = info;
        message.arg1 = arg;
        notifyHandler.sendMessage(message);
    }

    /**
     * 通知暂停
     */
    @Override
    public void start(DownloadInfo videoVO) {
        // The method names do not match their messages: start queues the pause message (what 4),
        // pause queues progress (5), and stop queues the completion check (8).
        sendMessageWhat(videoVO, 4);
    }

    /**
     * 通知下载出错
     */
    @Override
    public void startWithFlag(DownloadInfo videoVO, int errorType) {
        sendMessage(videoVO, -1, errorType);
    }

    /**
     * 通知下载进度
     */
    @Override
    public void pause(DownloadInfo videoVO) {
        sendMessageWhat(videoVO, 5);
    }

    /**
     * 通知下载完成，开始校验
     */
    @Override
    public void stop(DownloadInfo videoVO) {
        sendMessageWhat(videoVO, 8);

    }
}
