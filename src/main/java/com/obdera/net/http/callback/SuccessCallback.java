package com.obdera.net.http.callback;

/** A request answered with HTTP 2xx: the body. */
public interface SuccessCallback {
    void onSuccess(String response);
}
