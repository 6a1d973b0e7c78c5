package com.obdera.dlupdate.service;

import java.io.File;

/**
 * The stages of the apk download.
 */
public interface DownloadListener2 {
    void onPrepare();

    void onStart(long max);

    /** progress in percent. */
    void onProgress(float progress, long total);

    /** @return true to go on to onInstall */
    boolean onDownloadComplete(File file);

    void onDownloadFailed(String msg);

    void onOpenBrowser(String downloadUrl);

    boolean onInstall(File file);
}
