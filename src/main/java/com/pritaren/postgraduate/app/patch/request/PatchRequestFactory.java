/*
 * Supplies the parts of a patch request: a URL built by ApiRequestBuilder from the request type,
 * and PatchResponseParser to read the reply.
 */
package com.pritaren.postgraduate.app.patch.request;

import com.obdera.dlnet.url.factory.base.UrlEnum;
import com.obdera.dlnet.core.net.factory.RequestCallback;
import com.obdera.dlnet.core.net.factory.RequestFactory;
import com.obdera.dlnet.core.net.factory.component.DefaultUrlProvider;
import com.obdera.dlnet.core.net.factory.component.ResponseParser;
import com.obdera.dlnet.core.net.factory.component.UrlProvider;
import com.obdera.dlnet.core.net.factory.extra.RequestExtra;
import com.obdera.dlnet.core.net.factory.handler.DataHandler;
import com.pritaren.postgraduate.app.net.api.ApiRequestBuilder;
import com.pritaren.postgraduate.app.patch.parser.PatchResponseParser;

/**
 * Desc     补丁包请求工厂类
 */
public class PatchRequestFactory<S> extends RequestFactory<S> {

    public PatchRequestFactory(UrlEnum config, RequestCallback<S> callback) {
        super(config, callback);
    }

    @Override
    public UrlProvider createUrlProvider() {
        // The URL is built from requestType each time the base asks for a provider.
        return new DefaultUrlProvider(new ApiRequestBuilder().buildUrl(requestType));
    }

    @Override
    public ResponseParser<S> createParser() {
        // Each call builds a new parser, which picks its parse method by endpoint.
        return new PatchResponseParser<>();
    }

    @Override
    public DataHandler<S> createDataHandler() {
        // No data handler is supplied; the base receives null here.
        return null;
    }

    @Override
    public RequestExtra createRequestExtra() {
        // No request extra is supplied either, so the base receives null.
        return null;
    }
}
