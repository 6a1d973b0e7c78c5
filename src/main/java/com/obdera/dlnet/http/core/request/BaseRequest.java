/*
 * Turns an endpoint into one Volley request and its outcome into a ResponseData. call() builds the
 * connection and lets the optional interceptor veto it. It then queues a StringRequest whose form
 * params come from the connection. A reply goes through deliver, which makes a fresh parser,
 * caches the items on success and reports to the callback; a network error reports failure with no
 * items.
 */
package com.obdera.dlnet.http.core.request;

import com.android.volley.toolbox.StringRequest;
import com.obdera.dlnet.http.base.callback.ResponseData;
import com.obdera.dlnet.url.factory.base.UrlEnum;
import com.obdera.dlnet.http.core.request.cache.RequestCache;
import com.obdera.dlnet.http.core.request.component.BaseConnection;
import com.obdera.dlnet.http.core.request.component.BaseParser;
import com.obdera.dlnet.http.core.request.interceptor.RequestInterceptor;
import com.obdera.dlnet.sign.VolleyClient;
import com.obdera.dlnet.sign.base.call.RequestCall;
import com.obdera.dlnet.sign.base.endpoint.RequestEndpoint;

import java.util.List;
import java.util.Map;

/**
 * Sends an endpoint's request on the Volley queue: the subclass gives the connection and the parser
 * (and optionally a cache and an interceptor); the parsed items and whether the parser found them go
 * to the callback.
 */
public abstract class BaseRequest<S> implements RequestCall<S> {
    protected final RequestEndpoint endpoint;
    protected final RequestCallback<S> callback;

    public BaseRequest(UrlEnum config, RequestCallback<S> callback) {
        // The config must be a RequestEndpoint; any other UrlEnum makes this cast throw.
        this.endpoint = (RequestEndpoint) config;
        this.callback = callback;
    }

    public abstract BaseConnection createConnection();

    public abstract BaseParser<S> createParser();

    public abstract RequestCache<S> createCache();

    public abstract RequestInterceptor createInterceptor();

    @Override
    public void call() {
        final BaseConnection connection = createConnection();
        RequestInterceptor interceptor = createInterceptor();
        if (interceptor != null && !interceptor.intercept(connection)) {
            // A vetoed request is dropped without ever reaching the callback.
            return;
        }
        StringRequest request = new StringRequest(connection.getMethod(), connection.getUrl(),
                response -> deliver(connection.getUrl(), response),
                error -> {
                    if (callback != null) {
                        // String.valueOf turns an error without a message into the text "null".
                        callback.onResult(new ResponseData<S>(false, null, String.valueOf(error.getMessage())));
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                return connection.getParams();
            }
        };
        VolleyClient.getInstance().addToRequestQueue(request);
    }

    private void deliver(String url, String response) {
        BaseParser<S> parser = createParser();
        parser.setEndpoint(endpoint);
        // A one-slot array lets the lambda set the flag; it stays false if the parser never
        // reports.
        final boolean[] success = {false};
        List<S> list = parser.parse(ok -> success[0] = ok, response);
        RequestCache<S> cache = createCache();
        if (success[0] && cache != null) {
            cache.put(url, list);
        }
        if (callback != null) {
            // On failure the raw reply text becomes the message; on success the message is empty.
            callback.onResult(new ResponseData<>(success[0], list, success[0] ? "" : response));
        }
    }
}
