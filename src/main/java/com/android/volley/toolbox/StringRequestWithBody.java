package com.android.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * A StringRequest whose form params the caller fills before it is queued: getParams() gives the one map
 * that the request's body is made of.
 */
public class StringRequestWithBody extends StringRequest {
    private final Map<String, String> params = new HashMap<>();

    public StringRequestWithBody(int method, String url, Response.Listener<String> listener,
                                 Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        return params;
    }
}
