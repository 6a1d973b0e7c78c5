package com.obdera.dlnet.doorman;

import android.content.Context;

import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.dlconfig.core.ConfigReader;
import com.obdera.dlnet.DoormanInterceptor;
import com.obdera.net.http.callback.ErrorCallback;
import com.obdera.net.http.callback.FailureCallback;
import com.obdera.net.http.callback.SuccessCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** One gateway (doorman) operation: POST host + path, built fluently, answered to the callbacks. */
public class DoormanRequest {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static volatile OkHttpClient client;

    private Context context;
    private String host = "";
    private String path = "/doorman/op";
    private String api = "";
    private String domain = "";
    private String businessId = "";
    private final Map<String, Object> params = new LinkedHashMap<>();
    private SuccessCallback successCallback;
    private ErrorCallback errorCallback;
    private FailureCallback failureCallback;

    DoormanRequest() {
    }

    /**
     * The client every doorman call goes through: the interceptors of the HTTP settings (INTERCEPTOR, as
     * ModelApplication configures them: DoormanInterceptor signs, encrypts and retries, the capture tool
     * records), or DoormanInterceptor alone before they are set.
     */
    static OkHttpClient client() {
        if (client == null) {
            synchronized (DoormanRequest.class) {
                if (client == null) {
                    Object timeout = ConfigReader.get("TIME_OUT_SECONDS");
                    int seconds = timeout instanceof Integer ? (Integer) timeout : 30;
                    Object configured = ConfigReader.get("INTERCEPTOR");
                    List<?> interceptors = configured instanceof List && !((List<?>) configured).isEmpty()
                            ? (List<?>) configured : Collections.singletonList(DoormanInterceptor.getInstance());
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .connectTimeout(seconds, TimeUnit.SECONDS)
                            .readTimeout(seconds, TimeUnit.SECONDS)
                            .writeTimeout(seconds, TimeUnit.SECONDS);
                    for (Object interceptor : interceptors) {
                        builder.addInterceptor((Interceptor) interceptor);
                    }
                    client = builder.build();
                }
            }
        }
        return client;
    }

    // ---- where ----

    public DoormanRequest context(Context context) {
        this.context = context;
        return this;
    }

    public DoormanRequest config(Context context) {
        return context(context);
    }

    public DoormanRequest host(String host) {
        this.host = host == null ? "" : host;
        return this;
    }

    public DoormanRequest url(String url) {
        return host(url);
    }

    public DoormanRequest domain(String domain) {
        this.domain = domain == null ? "" : domain;
        return this;
    }

    public DoormanRequest businessId(String businessId) {
        this.businessId = businessId == null ? "" : businessId;
        return this;
    }

    /** The HTTP path ("/doorman/op"); an operation ("+/...") given here is the operation. */
    public DoormanRequest path(String path) {
        if (path != null && path.startsWith("+")) {
            return api(path);
        }
        this.path = path == null ? "" : path;
        return this;
    }

    public DoormanRequest opPath(String path) {
        return path(path);
    }

    // ---- what ----

    /** The operation, such as "+/appLogin/userLogin". */
    public DoormanRequest api(String api) {
        this.api = api == null ? "" : api;
        return this;
    }

    public DoormanRequest operation(String operation) {
        return api(operation);
    }

    public DoormanRequest setResourcePath(String operation) {
        return api(operation);
    }

    public DoormanRequest method(String operation) {
        return api(operation);
    }

    public DoormanRequest params(Map<String, ?> values) {
        if (values != null) {
            for (Map.Entry<String, ?> e : values.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    params.put(e.getKey(), e.getValue());
                }
            }
        }
        return this;
    }

    public DoormanRequest setParams(Map<String, ?> values) {
        return params(values);
    }

    public String getApi() {
        return api;
    }

    public String getUrl() {
        return host + path;
    }

    // ---- callbacks ----

    public DoormanRequest success(SuccessCallback callback) {
        this.successCallback = callback;
        return this;
    }

    public DoormanRequest error(ErrorCallback callback) {
        this.errorCallback = callback;
        return this;
    }

    public DoormanRequest failure(FailureCallback callback) {
        this.failureCallback = callback;
        return this;
    }

    /** One callback for both: an error status with its code, a transport failure as code -1 with its message. */
    public DoormanRequest failure(final ErrorCallback callback) {
        this.errorCallback = callback;
        this.failureCallback = new FailureCallback() {
            @Override
            public void onFailure(Throwable error) {
                callback.onError(-1, String.valueOf(error));
            }
        };
        return this;
    }

    public DoormanRequest build() {
        return this;
    }

    /** The request for the given path (DoormanRequester passes the gateway path here). */
    public DoormanRequest build(String pathName) {
        if (host.isEmpty() && businessId.startsWith("http")) {
            host = businessId;
        }
        return path(pathName);
    }

    public DoormanRequest builder() {
        return this;
    }

    public DoormanRequest newCall() {
        return this;
    }

    public DoormanRequest prepare() {
        return this;
    }

    /**
     * The body the gateway reads: {resourcePath, params (encrypted with a new AES key), lt (the server
     * time held), domain}. DoormanInterceptor adds the public key and the wrapped AES key.
     */
    public Request toHttpRequest() {
        String aesKey = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        JSONObject body = new JSONObject();
        try {
            body.put("resourcePath", api);
            body.put("params", CryptoUtil.encrypt(new JSONObject(params).toString(), aesKey));
            String serviceTime = AppPreferences.getInstance().getString("SERVICE_TIME", "");
            if (!serviceTime.isEmpty()) {
                body.put("lt", serviceTime);
            }
            if (!domain.isEmpty()) {
                body.put("domain", domain);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new Request.Builder()
                .url(getUrl())
                .post(EncryptedRequestBody.create(JSON, body.toString(), aesKey))
                .build();
    }

    /**
     * Sends the call now when its callbacks are already set (the call's last step); called before the
     * callbacks, it only hands the request on, and post() or execute() sends it.
     */
    public DoormanRequest request() {
        if (successCallback != null || errorCallback != null || failureCallback != null) {
            execute();
        }
        return this;
    }

    /** Sends the call on this thread and reports to the callbacks. */
    public void execute() {
        Response response;
        String text;
        try {
            response = client().newCall(toHttpRequest()).execute();
            ResponseBody body = response.body();
            text = body == null ? "" : body.string();
            response.close();
        } catch (IOException | RuntimeException e) {
            if (failureCallback != null) {
                failureCallback.onFailure(e);
            }
            return;
        }
        if (response.isSuccessful()) {
            if (successCallback != null) {
                successCallback.onSuccess(text);
            }
        } else if (errorCallback != null) {
            errorCallback.onError(response.code(), text);
        }
    }

    public void post() {
        execute();
    }

    /** The call, ready to be sent with enqueue() or execute(). */
    public DoormanRequest buildCall() {
        return this;
    }

    /** Sends the call on a background thread. */
    public void enqueue() {
        new Thread(this::execute, "DoormanRequest").start();
    }
}
