/*
 * Sends a request through the framework's network provider and turns the answer into one of two
 * callbacks. parseResult reads the code field of the JSON answer, and handleError covers requests
 * that failed.
 */
package com.pritaren.postgraduate.coursenew.data.upload;

import com.obdera.framework.provider.NetworkProvider;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Posts the stored play positions: code "1" is reported as success, any other answer or a failed
 * request as failure.
 */
public class UploadRequest extends NetworkProvider {

    public interface UploadCallback {
        void onSuccess();

        void onFailure();
    }

    private final UploadCallback callback;

    public UploadRequest(String url, Map<String, String> params, UploadCallback callback) {
        super(1, url, params);
        this.callback = callback;
    }

    @Override
    public void parseResult(String json) {
        // Starts as an empty string, so an answer that cannot be parsed, or that has no code
        // field, ends in onFailure.
        String code = "";
        try {
            code = new JSONObject(json).optString("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Without a callback the answer is parsed and then dropped.
        if (callback == null) {
            return;
        }
        if ("1".equals(code)) {
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
    }

    @Override
    public void handleError(String errorMsg) {
        if (callback != null) {
            callback.onFailure();
        }
    }
}
