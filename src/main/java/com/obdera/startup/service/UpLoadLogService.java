/*
 * Starts a log upload on each start command and stops the service with that command's start id
 * once the uploader reports an uploaded file or an error.
 */
package com.obdera.startup.service;

import android.content.Intent;

import com.obdera.dlconfig.dlutil.DLService;
import com.obdera.log.upload.LogUploader;
import com.obdera.log.upload.UploadCallback;

/** Sends the log files in the background, then stops. */
public class UpLoadLogService extends DLService {
    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        new LogUploader(this).uploadLogFiles(false, new UploadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onUploaded(java.io.File logFile, String result) {
                // stopSelf(startId) stops the service only if no later start command has arrived,
                // so an upload begun by a newer command keeps running.
                stopSelf(startId);
            }

            @Override
            public void onError(Throwable e) {
                stopSelf(startId);
            }
        });
        // The service is not sticky: if the process is killed during an upload, the system does
        // not restart it.
        return START_NOT_STICKY;
    }
}
