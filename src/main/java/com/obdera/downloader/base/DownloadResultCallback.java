package com.obdera.downloader.base;

/**
 * Outcome of a FileDownloadHandler's check.
 */
public interface DownloadResultCallback {
    void onSuccess();

    void onError(String code, String message);
}
