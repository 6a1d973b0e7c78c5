package com.pritaren.postgraduate.newliving.callback;

/**
 * The end of a study-status report.
 */
public abstract class StatusCallback {
    public void onSuccess() {
    }

    public void onFail() {
    }
}
