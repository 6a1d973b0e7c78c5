/*
 * Bound service that fetches the update apk on a background thread and reports to a
 * DownloadListener2 on the main thread. bind both starts and binds the service; the binder's
 * download either hands the URL to the browser path or starts a worker that streams into the cache
 * apk file, checks the MD5, and then calls completion and install. cancel flags the worker,
 * reports the failure and stops the service; the worker also stops it when it ends.
 */
package com.obdera.dlupdate.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.obdera.dlupdate.UpdateInfo;
import com.obdera.dlupdate.UpdateRequest;
import com.obdera.dlupdate.config.FileUtils;
import com.obdera.dlupdate.config.UpdateUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the new apk in the background (bound by UpdateDialogFragment) and reports the
 * progress on the main thread; a file whose MD5 does not match the server's is a failure.
 */
public class DownloadService extends Service {

    /**
     * One binder per service instance, so a new download call replaces the listener kept for
     * cancel.
     */
    private final DownloadBinder binder = new DownloadBinder();
    /**
     * All listener callbacks except onPrepare and onOpenBrowser are posted here so UI code can
     * handle them directly.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void bind(Context context, ServiceConnection connection) {
        Intent intent = new Intent(context, DownloadService.class);
        // Started as well as bound, so the service outlives an unbind until stopSelf is called.
        context.startService(intent);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class DownloadBinder extends Binder {
        /**
         * volatile because cancel sets it on the caller's thread while the worker reads it.
         */
        private volatile boolean cancelled;
        private DownloadListener2 listener;

        public void download(int type, final UpdateInfo info, final DownloadListener2 listener) {
            this.listener = listener;
            // Reset for each download so a cancel from an earlier run does not stop this one.
            cancelled = false;
            final String url = info.getDownloadpath();
            // Any type other than TYPE_DOWNLOAD hands the URL to onOpenBrowser, synchronously on
            // the caller's thread.
            if (type != UpdateRequest.TYPE_DOWNLOAD) {
                listener.onOpenBrowser(url);
                return;
            }
            // A null, empty or non-http URL fails at once with a null message; https passes
            // because it starts with http.
            if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
                listener.onDownloadFailed(null);
                return;
            }
            listener.onPrepare();
            new Thread(() -> run(url, info, listener), "dlupdate-download").start();
        }

        public void cancel(String msg) {
            cancelled = true;
            if (listener != null) {
                DownloadListener2 l = listener;
                // Cleared before posting so a second cancel reports nothing more.
                listener = null;
                mainHandler.post(() -> l.onDownloadFailed(msg));
            }
            stopSelf();
        }

        /**
         * Uses the listener passed in rather than the field, so clearing the field in cancel does
         * not stop this run's posts; the cancelled flag gates them instead.
         */
        private void run(String url, UpdateInfo info, DownloadListener2 listener) {
            File file = UpdateUtils.getApkFile(info);
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    // A non-2xx response or a missing body goes to the catch as a failure.
                    throw new IllegalStateException("HTTP " + response.code());
                }
                // The length is -1 when the server sends none; onStart then gets -1 and no
                // progress is posted.
                long total = body.contentLength();
                mainHandler.post(() -> listener.onStart(total));
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        if (cancelled) {
                            // A cancel stops the copy with no MD5 check or completion; the partial
                            // file stays, and isApkDownloaded rejects it only when a server MD5 is
                            // given.
                            return;
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            // One post per buffer read, e.g. 2,621,440 of 10,485,760 bytes posts
                            // 25.0.
                            float percent = done * 100f / total;
                            mainHandler.post(() -> listener.onProgress(percent, total));
                        }
                    }
                }
                // A mismatched file is deleted so it is not left in the cache path.
                if (!TextUtils.isEmpty(info.getNewMd5()) && !info.getNewMd5().equalsIgnoreCase(FileUtils.getMd5(file))) {
                    file.delete();
                    throw new IllegalStateException("md5");
                }
                mainHandler.post(() -> {
                    // Checked again on the main thread, since cancel may arrive between the post
                    // and its run.
                    if (cancelled) {
                        return;
                    }
                    // Install runs only when onDownloadComplete returns true.
                    if (listener.onDownloadComplete(file)) {
                        listener.onInstall(file);
                    }
                });
            } catch (Exception e) {
                // After a cancel, cancel has already reported the failure, so none is posted here.
                if (!cancelled) {
                    mainHandler.post(() -> listener.onDownloadFailed(null));
                }
            } finally {
                // Runs on every exit, including the cancel return, so the started service ends
                // after each attempt.
                stopSelf();
            }
        }
    }
}
