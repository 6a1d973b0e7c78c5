/*
 * The operations DownloadDispatcher forwards to a cached per-category task; release runs when
 * releaseAll clears the cache.
 */
package com.pritaren.postgraduate.app.download;

import com.obdera.downloader.base.DownloadInfo;

public interface DownloadTask {

    void start(DownloadInfo downloadInfo);

    void startWithFlag(DownloadInfo downloadInfo, int flag);

    void pause(DownloadInfo downloadInfo);

    void stop(DownloadInfo downloadInfo);

    void release();
}
