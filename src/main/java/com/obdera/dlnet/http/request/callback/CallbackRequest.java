package com.obdera.dlnet.http.request.callback;

import com.obdera.dlnet.http.core.request.SimpleRequest;

import java.util.Map;

/** {@link SimpleRequest} set up from its constructor. */
public abstract class CallbackRequest extends SimpleRequest {
    public CallbackRequest(int method, String url, Map<String, String> params) {
        super(method, url, params);
    }
}
