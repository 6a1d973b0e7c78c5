/*
 * A mutable holder pairing a DownloadInfo with its type, retry count, version string and extra
 * text. The shorter constructors chain to the full one, with retries defaulting to 0, version to
 * "1" and extra to an empty string.
 */
package com.pritaren.postgraduate.app.download;

import com.obdera.downloader.base.DownloadInfo;

public class DownloadRequest {
    public DownloadInfo file;
    public int retries;
    public String version;
    public int type;
    public String extra;

    public DownloadRequest(DownloadInfo file, int type) {
        this(file, type, 0);
    }

    public DownloadRequest(DownloadInfo file, int type, int retries) {
        this(file, type, retries, String.valueOf(1), "");
    }

    public DownloadRequest(DownloadInfo file, int type, int retries, String version, String extra) {
        this.file = file;
        this.retries = retries;
        this.type = type;
        this.version = version;
        this.extra = extra;
    }
}
