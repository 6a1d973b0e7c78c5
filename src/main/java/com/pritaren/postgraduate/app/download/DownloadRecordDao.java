package com.pritaren.postgraduate.app.download;

/**
 * The download records under another name (see DownloadManager2.DownloadRecordDao).
 */
public class DownloadRecordDao extends DownloadManager2.DownloadRecordDao {
    public static final DownloadRecordDao INSTANCE = new DownloadRecordDao();

    private DownloadRecordDao() {
    }
}
