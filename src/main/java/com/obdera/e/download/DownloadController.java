package com.obdera.e.download;

import com.obdera.log.Logger;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one file in several DownloadThreads, each writing its own block, and keeps each
 * thread's progress in download_temp so a stopped download resumes where it was.
 */
public class DownloadController {

    /** Progress reports while the threads run. */
    public interface ProgressCallback {
        void onProgress(long downloadedSize, long fileSize);
    }

    private final String url;
    private final String saveDir;
    private final String fileName;
    private final int threadCount;
    private final String progressKey;
    private final AtomicLong downloadedSize = new AtomicLong();
    private volatile long fileSize;
    private volatile boolean stopped;

    public DownloadController(String url, String saveDir, String fileName, int threadCount) {
        this.url = url;
        this.saveDir = saveDir;
        this.fileName = fileName;
        this.threadCount = Math.max(1, threadCount);
        this.progressKey = new File(saveDir, fileName).getPath();
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getDownloadedSize() {
        return Math.min(downloadedSize.get(), fileSize);
    }

    public boolean isStopped() {
        return stopped;
    }

    public void stop() {
        stopped = true;
    }

    public void updateThreadProgress(int threadId, long downloadedLength) {
        DownloadTempDao.getInstance().upsertProgress(progressKey, threadId, downloadedLength);
    }

    public void appendDownloadedSize(int size) {
        downloadedSize.addAndGet(size);
    }

    /** Forgets the saved progress, e.g. when the download is deleted. */
    public void clearProgress() {
        DownloadTempDao.getInstance().deletePath(progressKey);
    }

    /**
     * Runs the download on the calling thread. Returns true when every block is written; false
     * when it failed or was stopped (see isStopped).
     */
    public boolean download(ProgressCallback callback) throws IOException {
        fileSize = requestFileSize();
        if (fileSize <= 0) {
            Logger.error("DownloadService", "no file size for " + url);
            return false;
        }
        File dir = new File(saveDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, fileName);
        if (!file.exists()) {
            clearProgress(); // saved for a file deleted since (a paused download's record removed with its files)
        }
        try (RandomAccessFile raf = new RandomAccessFile(file, "rwd")) {
            raf.setLength(fileSize);
        }
        Map<Integer, Long> saved = DownloadTempDao.getInstance().queryProgress(progressKey);
        long blockLength = (fileSize + threadCount - 1) / threadCount;
        DownloadThread[] threads = new DownloadThread[threadCount];
        boolean[] savedWhole = new boolean[threadCount];
        long already = 0;
        for (int i = 0; i < threadCount; i++) {
            int threadId = i + 1;
            Long done = saved == null ? null : saved.get(threadId);
            long doneLength = done == null ? 0 : done;
            already += doneLength;
            savedWhole[i] = doneLength >= blockLength;
            threads[i] = new DownloadThread(this, url, saveDir, fileName, blockLength, doneLength, threadId);
        }
        downloadedSize.set(already);
        for (DownloadThread thread : threads) {
            thread.start();
        }
        boolean running = true;
        while (running) {
            running = false;
            for (DownloadThread thread : threads) {
                if (thread.isAlive()) {
                    running = true;
                    break;
                }
            }
            if (callback != null) {
                callback.onProgress(getDownloadedSize(), fileSize);
            }
            if (running) {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    stopped = true;
                }
            }
        }
        if (stopped) {
            return false;
        }
        // A block counts only when its thread wrote it to the end now or before; a thread that
        // died without reporting leaves the download unfinished.
        for (int i = 0; i < threadCount; i++) {
            if (threads[i].isFailed() || !(threads[i].isFinished() || savedWhole[i])) {
                return false;
            }
        }
        clearProgress();
        downloadedSize.set(fileSize);
        return true;
    }

    private long requestFileSize() throws IOException {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).head().build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return -1;
            }
            String length = response.header("Content-Length");
            return length == null ? -1 : Long.parseLong(length);
        }
    }
}
