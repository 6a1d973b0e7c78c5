package com.obdera.downloader.base;

/**
 * The work done for one type of download once its file is on disk (HandlerFactory picks one per
 * type; DownloadNotifier calls it).
 */
public interface FileDownloadHandler {

    /** The file passed its check: the stored record is brought up to date. */
    void complete(DownloadInfo downloadInfo);

    /**
     * Post-processes the downloaded file (rename, unpack, decrypt) and reports through the
     * callback. Returns true when nothing could be processed.
     */
    boolean check(DownloadInfo downloadInfo, DownloadResultCallback callback);

    /** Progress or status changed while downloading. */
    void update(DownloadInfo downloadInfo);
}
