/*
 * A mutable, serializable record of one download: its key, source url, target directory and name,
 * sizes, percent, status, display name and queue flag. The class only stores values. Nothing here
 * derives percent from the sizes or checks the status, so callers must keep them consistent.
 */
package com.obdera.downloader.base;

import java.io.Serializable;


/**
 * One file to download: where from, where to, its key and its progress.
 */
public class DownloadInfo implements Serializable {
    private DownloadIndex downloadIndex;
    private String downloadUrl;
    private String downloadPath;
    private String fileName;
    /**
     * The sizes are long, so files over Integer.MAX_VALUE bytes fit.
     */
    private long fileSize;
    private long downloadSize;
    /**
     * Percent is set by callers, not computed: with downloadSize 250 of fileSize 1000, it stays
     * unchanged until setPercent(25) is called.
     */
    private int percent;
    private int downloadStatus;
    private String displayName;
    private boolean needQueue;

    /**
     * Every field starts at 0, false or null.
     */
    public DownloadInfo() {
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public DownloadIndex getDownloadIndex() {
        return downloadIndex;
    }

    /**
     * The key is stored by reference. DownloadIndex has only final fields and no setters, so
     * sharing one key between records cannot change either record's key.
     */
    public void setDownloadIndex(DownloadIndex downloadIndex) {
        this.downloadIndex = downloadIndex;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean isNeedQueue() {
        return needQueue;
    }

    public void setNeedQueue(boolean needQueue) {
        this.needQueue = needQueue;
    }
}
