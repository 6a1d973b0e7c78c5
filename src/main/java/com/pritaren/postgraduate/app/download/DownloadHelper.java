package com.pritaren.postgraduate.app.download;

/**
 * Holds the download records under another name (see DownloadManager2.DownloadRecordDao).
 */
public class DownloadHelper {
    public static class DownloadRecordDao extends DownloadManager2.DownloadRecordDao {
    }
}
