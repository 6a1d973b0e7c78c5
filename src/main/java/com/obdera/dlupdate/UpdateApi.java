package com.obdera.dlupdate;

import java.util.Map;

/**
 * The upgrade server calls (UpdateHttpClient).
 */
public interface UpdateApi {

    void requestGet(String url, Map<String, String> header, UpdateApiCallback callback);

    void requestPost(String url, Map<String, String> param, UpdateApiCallback callback);

    /**
     * A failure is reported as onFailure; by default that goes on to onError, the name the
     * checker listens under.
     */
    interface UpdateApiCallback {
        void onSuccess(String result);

        default void onFailure(String error) {
            onError(error);
        }

        default void onError(String error) {
        }
    }
}
