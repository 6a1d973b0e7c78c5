package com.obdera.dluploadfile;

/**
 * The state of one file's upload: its progress while it is sent, then the url the file server gave it
 * (finished) or the error.
 */
public class UploadResult implements Cloneable {
    private String tag;
    private long contentLength;
    private long uploadedLength;
    private double progress;
    private String fileUrl;
    private boolean error;
    private String errorMsg;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public long getUploadedLength() {
        return uploadedLength;
    }

    public void setUploadedLength(long uploadedLength) {
        this.uploadedLength = uploadedLength;
    }

    /** Percent of the file sent. */
    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    /** True once the file server has answered with the file's url. */
    public boolean isFinished() {
        return fileUrl != null;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /** This state as it is now, for an item that another thread reads while this one changes on. */
    UploadResult snapshot() {
        try {
            return (UploadResult) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
