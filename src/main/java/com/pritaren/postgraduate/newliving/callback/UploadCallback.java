package com.pritaren.postgraduate.newliving.callback;

/**
 * The end of a study-record upload.
 */
public abstract class UploadCallback {
    public void onSuccess() {
    }

    public void onFailure() {
    }

    public void onNoRecords() {
    }
}
