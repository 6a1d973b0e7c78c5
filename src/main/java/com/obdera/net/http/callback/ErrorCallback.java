package com.obdera.net.http.callback;

/** A request answered with an HTTP error status. */
public interface ErrorCallback {
    void onError(int code, String message);
}
