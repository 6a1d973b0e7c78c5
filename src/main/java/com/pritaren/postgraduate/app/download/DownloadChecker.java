/*
 * Forwards three download checks to DownloadManager2 and keeps no state of its own: whether a
 * video can still be downloaded according to its record, the network check that may prompt the
 * user, and the save-path check.
 */
package com.pritaren.postgraduate.app.download;

import com.obdera.downloader.base.DownloadInfo;

/**
 * Whether a video may be picked for download (see DownloadManager2.DownloadRecordDao).
 */
public class DownloadChecker {
    public static final DownloadChecker instance = new DownloadChecker();

    public boolean isDownloadable(DownloadInfo downloadInfo) {
        return DownloadManager2.DownloadRecordDao.canDownload(downloadInfo);
    }

    public boolean checkNetworkAndPrompt(android.content.Context context) {
        return DownloadManager2.getInstance().checkNetworkAndPrompt(context);
    }

    public boolean checkDownloadPath() {
        return DownloadManager2.getInstance().checkDownloadPath();
    }
}
