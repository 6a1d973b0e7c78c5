/*
 * Asks the platform media scanner to index one file or every file under a directory. scan stores
 * the target and connects, and the connect callback in ScanClient walks the tree, asking for one
 * scan per regular file. remainingScans counts the requests still outstanding. The walk holds one
 * extra guard count so that completions arriving mid-walk cannot reach zero too early. Whichever
 * step drops the count to zero, the end of the walk or the last onScanCompleted, disconnects,
 * unless DialogUtil2 reports the context as invalid.
 */
package com.pritaren.postgraduate.app.webbridge;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class MediaScanHelper {
    private final Context context;
    private static final String TAG = "MediaScanHelper";

    private MediaScannerConnection scanner = null;

    private ScanClient client = null;

    private File pendingFile = null;
    /**
     * Holds the second argument passed to scan.
     */
    private String pendingPath = null;

    /**
     * Shared by the walk and the scan callbacks; the atomic counter keeps the increments and
     * decrements consistent between them.
     */
    private final AtomicInteger remainingScans = new AtomicInteger(0);

    public MediaScanHelper(Context context) {
        this.context = context;
        client = new ScanClient();
        if (scanner == null) {
            scanner = new MediaScannerConnection(context, client);
        }
    }

    public void scan(File path, String mineType) {
        this.pendingFile = path;
        this.pendingPath = mineType;
        scanner.connect();
    }

    class ScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
        @Override
        public void onMediaScannerConnected() {
            if (pendingFile == null) {
                return;
            }
            // Guard count taken before walking. With two files the count goes 1, 2, 3; if both
            // scans finish during the walk, it drops back to 1, and the decrement below takes it
            // to 0 and disconnects here.
            remainingScans.incrementAndGet();
            scanRecursively(pendingFile, pendingPath);
            if (remainingScans.decrementAndGet() == 0 && !DialogUtil2.isContextInvalid(context)) {
                scanner.disconnect();
            }
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            // Returns while other scans or the walk's guard count are still outstanding.
            if (remainingScans.decrementAndGet() > 0) {
                return;
            }
            if (DialogUtil2.isContextInvalid(context)) {
                return;
            }
            scanner.disconnect();
        }

        private void scanRecursively(File file, String mineType) {
            if (file == null) {
                return;
            }
            if (file.isFile()) {
                // Counted before scanFile is called, so a completion that arrives at once still
                // finds its own count to remove.
                remainingScans.incrementAndGet();
                scanner.scanFile(file.getAbsolutePath(), null);
                return;
            }
            // listFiles returns null for an unreadable directory or on an I/O error, so such a
            // directory adds no scans.
            if (file.listFiles() == null) {
                return;
            }
            for (File f : file.listFiles()) {
                scanRecursively(f, mineType);
            }
        }
    }

}
