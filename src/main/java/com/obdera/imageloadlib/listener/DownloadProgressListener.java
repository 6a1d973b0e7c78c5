package com.obdera.imageloadlib.listener;

/**
 * Download progress of one image url, in whole percent.
 */
public interface DownloadProgressListener {
    void onProgress(int progress);
}
