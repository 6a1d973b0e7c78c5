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

/** Fetches the gateway server time. */
public class ServiceTimeRequest {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();

    /** GET of the gateway's /doorman/serviceTime: the reply JSON {success, result}, or "" when the call fails. */
    public String fetch() {
        Request request = new Request.Builder().url(GatewayConfig.getGatewayHost() + "/doorman/serviceTime").get().build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            return response.isSuccessful() && body != null ? body.string() : "";
        } catch (IOException | IllegalArgumentException e) {
            return "";
        }
    }

    /** Fetches in the background, keeps the value in the preference "SERVICE_TIME", and reports to the callbacks (each may be null). */
    public void request(final SuccessCallback success, final ErrorCallback error, final FailureCallback failure) {
        new Thread(() -> {
            String reply = fetch();
            String value = null;
            try {
                JSONObject json = new JSONObject(reply);
                if (json.optBoolean("success")) {
                    value = json.optString("result");
                }
            } catch (JSONException e) {
                value = null;
            }
            if (value != null && !value.isEmpty()) {
                AppPreferences.getInstance().putString("SERVICE_TIME", value);
                if (success != null) {
                    success.onSuccess(reply);
                }
            } else if (reply.isEmpty()) {
                if (failure != null) {
                    failure.onFailure(new IOException("/doorman/serviceTime failed"));
                }
            } else if (error != null) {
                error.onError(-1, reply);
            }
        }, "ServiceTimeRequest").start();
    }

    public void request() {
        request(null, null, null);
    }
}
