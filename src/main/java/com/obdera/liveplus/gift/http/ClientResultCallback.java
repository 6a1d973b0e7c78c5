/*
 * Receives a request's response body on success, or its error message.
 */
package com.obdera.liveplus.gift.http;

public interface ClientResultCallback {
    public void httpSuccess(String result);

    public void httpError(String error);
}
