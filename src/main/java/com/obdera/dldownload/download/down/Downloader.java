package com.obdera.dldownload.download.down;

/**
 * A handle on the download engine that a download list may keep; DownloadEngine does the work.
 */
public class Downloader {
    public DownloadEngine getEngine() {
        return DownloadEngine.getInstance();
    }
}
