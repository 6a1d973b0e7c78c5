package com.obdera.dlnet.http.core.request;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlnet.sign.VolleyClient;

import java.util.Map;

/**
 * One request of a url with params, sent on the Volley queue: a GET carries the params in the url, any
 * other method sends them as a form. The reply text goes to onSuccess, a failure's message to onFailure.
 */
public abstract class SimpleRequest {
    private final int method;
    private String url;
    private Map<String, String> params;

    /** method: Volley's Request.Method (0 GET, 1 POST). */
    public SimpleRequest(int method) {
        this.method = method;
    }

    public SimpleRequest(int method, String url, Map<String, String> params) {
        this(method);
        setup(url, params);
    }

    public void setup(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }

    public void send() {
        String target = method == Request.Method.GET ? StringUtils.appendParams(url, params) : url;
        StringRequest request = new StringRequest(method, target, this::onSuccess,
                error -> onFailure(String.valueOf(error.getMessage()))) {
            @Override
            protected Map<String, String> getParams() {
                return method == Request.Method.GET ? null : params;
            }
        };
        VolleyClient.getInstance().addToRequestQueue(request);
    }

    public abstract void onSuccess(String response);

    public abstract void onFailure(String message);
}
