package com.obdera.dldownload.download;

/**
 * The download settings under another name (see DownloadConfig).
 */
public class DownloadSettings extends DownloadConfig {
    private DownloadSettings() {
    }
}
