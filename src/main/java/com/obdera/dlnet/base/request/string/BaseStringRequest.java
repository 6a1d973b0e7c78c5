/*
 * Adapts SimpleRequest's two outcomes to one callback: reply text goes to onResponse, and a
 * failure becomes onResponse(null), so subclasses must read null as failure.
 */
package com.obdera.dlnet.base.request.string;

import com.obdera.dlnet.http.core.request.SimpleRequest;

import java.util.Map;

/** A {@link SimpleRequest} whose reply text goes to onResponse; execute() sends it. */
public abstract class BaseStringRequest extends SimpleRequest {
    public BaseStringRequest(int method, String url, Map<String, String> params) {
        super(method, url, params);
    }

    public abstract void onResponse(String response);

    public void execute() {
        send();
    }

    @Override
    public void onSuccess(String response) {
        onResponse(response);
    }

    @Override
    public void onFailure(String message) {
        // The failure message is dropped here.
        onResponse(null);
    }
}
