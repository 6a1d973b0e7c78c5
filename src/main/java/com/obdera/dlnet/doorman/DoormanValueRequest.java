/*
 * Subclasses fix a gateway path and a preference key. fetch does a blocking GET of that path, and
 * request runs fetch on a new thread, stores the reply's result string in the preference and picks
 * one callback. Callbacks run on that background thread.
 */
package com.obdera.dlnet.doorman;

import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.dlnet.GatewayConfig;
import com.obdera.net.http.callback.ErrorCallback;
import com.obdera.net.http.callback.FailureCallback;
import com.obdera.net.http.callback.SuccessCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Fetches one value of the gateway's doorman (its path) and keeps it in a preference. */
public class DoormanValueRequest {
    /**
     * Shared by every instance, with 15-second connect and read timeouts and, unlike
     * DoormanRequest's client, no interceptors.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();

    private final String path;
    private final String preferenceKey;

    protected DoormanValueRequest(String path, String preferenceKey) {
        this.path = path;
        this.preferenceKey = preferenceKey;
    }

    /** GET of the gateway's path: the reply JSON {success, result}, or "" when the call fails. */
    public String fetch() {
        Request request = new Request.Builder().url(GatewayConfig.getGatewayHost() + path).get().build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            // A non-2xx status or a missing body yields the same empty string as a transport
            // failure.
            return response.isSuccessful() && body != null ? body.string() : "";
        } catch (IOException | IllegalArgumentException e) {
            return "";
        }
    }

    /** Fetches in the background, keeps the value in the preference, and reports to the callbacks (each may be null). */
    public void request(final SuccessCallback success, final ErrorCallback error, final FailureCallback failure) {
        // The thread is named after the subclass, for example PublicKeyRequest.
        new Thread(() -> {
            String reply = fetch();
            String value = null;
            try {
                JSONObject json = new JSONObject(reply);
                if (json.optBoolean("success")) {
                    value = json.optString("result");
                }
            } catch (JSONException e) {
                // An empty or non-JSON reply lands here; an empty one is then reported as a
                // failure below.
                value = null;
            }
            // Example: {"success":true,"result":"abc"} stores "abc" and passes the whole reply
            // text to success; {"success":false} or a missing result goes to error with code -1.
            if (value != null && !value.isEmpty()) {
                AppPreferences.getInstance().putString(preferenceKey, value);
                if (success != null) {
                    success.onSuccess(reply);
                }
            } else if (reply.isEmpty()) {
                if (failure != null) {
                    failure.onFailure(new IOException(path + " failed"));
                }
            } else if (error != null) {
                error.onError(-1, reply);
            }
        }, getClass().getSimpleName()).start();
    }

    public void request() {
        request(null, null, null);
    }
}
