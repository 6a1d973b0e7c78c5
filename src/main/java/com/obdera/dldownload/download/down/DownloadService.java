package com.obdera.dldownload.download.down;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the process alive while DownloadEngine runs; stopping it (the app exits) stops the
 * downloads, which resume from their saved progress later.
 */
public class DownloadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadEngine.releaseAll();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
