package com.obdera.net.http.callback;

/** A request that failed in transport; override either form. */
public abstract class FailureCallback {
    /** The request could not be sent or read. */
    public void onFailure(Throwable error) {
        onFailure();
    }

    public void onFailure() {
    }
}
