/*
 * Template for one request kind: execute asks the subclass for a parser, a data handler, a url
 * provider and a header source, wires them into a NetRequest and queues it on the shared Volley
 * queue. Parsed results pass through the optional handler to the callback, and Volley errors go
 * straight to the callback. Each execute builds fresh components.
 */
package com.obdera.dlnet.core.net.factory;

import com.obdera.dlnet.url.factory.base.UrlEnum;
import com.obdera.dlnet.base.core.task.BaseTask;
import com.obdera.dlnet.core.net.factory.component.ResponseParser;
import com.obdera.dlnet.core.net.factory.component.UrlProvider;
import com.obdera.dlnet.core.net.factory.extra.RequestExtra;
import com.obdera.dlnet.core.net.factory.handler.DataHandler;
import com.obdera.dlnet.core.net.request.NetRequest;
import com.obdera.dlnet.sign.VolleyClient;

import java.util.List;

/**
 * Runs one request kind on the Volley queue: the subclass gives the url, the parser, and optionally a
 * data handler and extra headers; the parsed results (or the failure) go to the callback.
 */
public abstract class RequestFactory<S> extends BaseTask<S> {
    protected final UrlEnum requestType;
    protected final RequestCallback<S> callback;

    public RequestFactory(UrlEnum config, RequestCallback<S> callback) {
        this.requestType = (UrlEnum) config;
        this.callback = callback;
    }

    public abstract UrlProvider createUrlProvider();

    public abstract ResponseParser<S> createParser();

    public abstract DataHandler<S> createDataHandler();

    public abstract RequestExtra createRequestExtra();

    @Override
    public void execute() {
        ResponseParser<S> parser = createParser();
        // The parser must know the request kind before the queue parses the reply on its network
        // thread.
        parser.setRequestType(requestType);
        final DataHandler<S> handler = createDataHandler();
        NetRequest<S> request = new NetRequest<>(params.getMethod(), createUrlProvider().getUrl(), parser,
                data -> {
                    // A null handler passes the parsed results through unchanged.
                    List<S> result = handler != null ? handler.handle(data) : data;
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                },
                error -> {
                    if (callback != null) {
                        // The VolleyError arrives as the Throwable; it is a ParseError when the
                        // parser threw.
                        callback.onFailure(error);
                    }
                });
        RequestExtra extra = createRequestExtra();
        // Headers must be added before queueing, because Volley reads them when it sends.
        if (extra != null) {
            request.addHeaders(extra.getHeaders());
        }
        VolleyClient.getInstance().addToRequestQueue(request);
    }
}
