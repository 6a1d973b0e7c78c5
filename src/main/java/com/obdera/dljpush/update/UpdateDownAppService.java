/*
 * Started service that downloads an APK from the intent's "url" over Wi-Fi through the system
 * DownloadManager, shows its own progress notification and opens the package installer once the
 * download completes. onCreate registers a completion receiver and a content observer on the
 * downloads provider. onStart enqueues the request and records downloadId, which both listeners
 * use to ignore other downloads. When the download directory can't be made or enqueueing throws,
 * the URL goes to a browser instead and the service stops, and onDestroy unregisters both
 * listeners.
 */
package com.obdera.dljpush.update;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.obdera.dljpush.Resources2;

import java.io.File;

/**
 * 描述：APK下载服务
 */
public class UpdateDownAppService extends Service {

    private String downloadTitle;
    /**
     * Kept so that, below API 11, the completion handler can rebuild the file's path.
     */
    private String apkFileName;
    private DownloadManager downloadManager;
    /**
     * Zero until enqueue returns; the receiver and observer only act on this id.
     */
    private long downloadId;
    private NotificationManager notificationManager;
    /**
     * One fixed id lets updateProgress replace the same notification and cancelNotification remove
     * it.
     */
    private final int NOTIFY_ID = 123123120;
    /**
     * Created in startDownload; updateProgress relies on it.
     */
    private NotificationCompat.Builder notificationBuilder;

    public UpdateDownAppService() {
        super();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(downloadReceiver, filter);

        // Watches every change under the downloads URI, including descendants; onChange narrows
        // the result to downloadId with a query.
        getContentResolver().registerContentObserver(
                Uri.parse("content://downloads/my_downloads"), true,
                progressObserver);
    }

    /**
     * Each start overwrites the shared fields, so after a second start the first download's
     * completion no longer matches downloadId and is ignored.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // A null intent carries no URL, so the service simply stops.
        if(intent==null){
            this.stopSelf();
            return ;
        }
        downloadTitle = intent.getStringExtra("title");
        String downloadUrl = intent.getStringExtra("url");

        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        Uri resource = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(resource);
        // Wi-Fi only, with no roaming; on mobile data the DownloadManager keeps the request
        // pending.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(false);

        // The MIME type comes from the URL's extension, e.g. a URL ending in ".apk" gives
        // application/vnd.android.package-archive, and null for an unknown extension.
        request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(downloadUrl)));
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            // The system's own download notification is hidden from API 11 on, since this service
            // posts its own.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        }
        request.setVisibleInDownloadsUi(true);

        String dir = Environment.DIRECTORY_DOWNLOADS;

        File file = Environment.getExternalStoragePublicDirectory(dir);
        //创建下载目录
        boolean isDirOK = false;
        // The directory counts as usable if it already exists as a directory or mkdirs creates it;
        // an existing plain file with that name counts as failure.
        if (file.exists()) {
            if (file.isDirectory()) {
                isDirOK = true;
            }
        } else {
            isDirOK = file.mkdirs();
        }
        if (isDirOK) {
            //指定下载路径和下载文件名
            apkFileName = System.currentTimeMillis() + ".apk";
            request.setDestinationInExternalPublicDir(dir, apkFileName);
            request.setTitle(downloadTitle);
            // When a running download already has this URI, a toast is shown and nothing new is
            // enqueued; the service keeps running.
            if (!isDownloading(resource)) {
                try {
                    // Any exception from enqueueing or from the notification setup sends the URL
                    // to the browser instead.
                    startDownload(downloadTitle, request);
                } catch (Exception e) {
                    openInBrowser(downloadUrl);
                    this.stopSelf();
                }

            } else {
                Toast.makeText(getApplicationContext(), "正在下载", Toast.LENGTH_SHORT).show();
            }
        } else {
            openInBrowser(downloadUrl);
            this.stopSelf();
        }

    }

    @Override
    public void onDestroy() {
        if (null != downloadReceiver) {
            unregisterReceiver(downloadReceiver);
        }
        if (progressObserver != null) {
            getContentResolver().unregisterContentObserver(progressObserver);
        }

        super.onDestroy();
    }

    /**
     * Handles only the completion of downloadId: clears the progress notification, starts the
     * install, then stops the service.
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            //判断是否下载完成的广播
            if (intent != null && intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                //获取下载的文件id

                long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (downId != downloadId) {
                    return;
                }
                //下载完成，取消下载条
                cancelNotification();

                //获取下载文件的路径
                Uri uri;
                // API 11 and later ask the manager for the file's URI; older versions rebuild it
                // from apkFileName in the public downloads directory.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                    uri = downloadManager.getUriForDownloadedFile(downId);
                } else {
                    uri = Uri.fromFile(new File(Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + apkFileName));
                }

                // installApk swallows its own failures, so the service stops whether or not the
                // installer opened.
                installApk(uri);
                UpdateDownAppService.this.stopSelf();
            }

        }

    };

    /**
     * The Handler binds to the thread that creates the service, the main thread, so onChange runs
     * there.
     */
    ContentObserver progressObserver = new ContentObserver(
            new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor c = downloadManager.query(query);
            if (null != c) {
                c.moveToFirst();
                // A cursor with no row for this id skips the update.
                if (!c.isAfterLast()) {

                    long current = c.getLong(c
                            .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    // A float total makes the division fractional, e.g. 512 of 2048 bytes gives
                    // 0.25 × 100 = 25; until the size is known the manager reports -1, which makes
                    // the value negative.
                    float totle = c.getLong(c
                            .getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                    int progress = (int) ((current / totle) * 100);

                    updateProgress(progress);
                }
                c.close();
            }
        }

    };

    /**
     * FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service; any failure is only
     * printed.
     */
    private void installApk(Uri uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 查看当前路径是否有下载任务
     * @param uri
     * @return
     */
    private boolean isDownloading(Uri uri) {

        DownloadManager.Query query = new DownloadManager.Query();
        // Only running downloads are checked; a pending or paused download of the same URL doesn't
        // count.
        query.setFilterByStatus(DownloadManager.STATUS_RUNNING);
        Cursor cursor = downloadManager.query(query);
        if (cursor == null) {
            return false;
        }
        cursor.moveToFirst();
        boolean result = false;
        String downUri = null;
        while (!cursor.isAfterLast()) {
            downUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
            // Uri equality compares the full string forms, so a URL that differs only by a
            // trailing slash counts as a different download.
            if (Uri.parse(downUri).equals(uri)) {
                result = true;
                break;
            }
            cursor.moveToNext();
        }

        cursor.close();

        Log.v("DOWN", String.format("%s is downloading.return %s.", uri.toString(), String.valueOf(result)));
        return result;
    }

    //下载条取消
    protected void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFY_ID);
        }
    }


    public void startDownload(String downloadTitle, DownloadManager.Request request) {
        // downloadId is assigned before the notification is posted, so the listeners can match
        // this download.
        downloadId = downloadManager.enqueue(request);
        notificationBuilder = new NotificationCompat.Builder(this);
        // Starts as an indeterminate bar (max 100, progress 0) until the observer reports bytes.
        notificationBuilder.setAutoCancel(true)
                .setContentTitle(downloadTitle).setProgress(100, 0, true)
                .setSmallIcon(Resources2.Drawable2.ic_launcher);

        Notification notification = notificationBuilder.build();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFY_ID, notification);
    }

    //通知栏更新下载进度
    public void updateProgress(int progress) {
        // Switches to a determinate bar out of 100, re-posted under the same id.
        notificationBuilder.setProgress(100, progress, false);
        notificationManager.notify(NOTIFY_ID, notificationBuilder.build());
    }


    /**
     * 浏览器打开
     *
     * @param url 资源地址
     */
    private void openInBrowser(String url ) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri;
        try {
            // Uri.parse throws on a null url; the browser step is then skipped.
            uri = Uri.parse(url);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(uri);
        try {
            startActivity(intent);
        } catch (Exception e) {
            // If no activity handles ACTION_VIEW for the URI, only a toast is shown.
            Toast.makeText(getApplicationContext(), "未安装浏览器", Toast.LENGTH_SHORT).show();
        }
    }
}
