package com.pritaren.postgraduate.course.download;

import android.content.Context;

/**
 * The video-handout download under the name the web bridge's handout downloader uses; it is
 * {@link HandoutDownloader} (the download starts when it is made).
 */
public class HandoutFileDownloader extends HandoutDownloader {

    public interface DownloadCallback extends HandoutDownloader.DownloadCallback {
    }

    public HandoutFileDownloader(Context context, String pathUrl, String cwareId, String videoId, String saveDir,
                                 DownloadCallback listener) {
        super(context, pathUrl, cwareId, videoId, saveDir, listener);
    }
}
