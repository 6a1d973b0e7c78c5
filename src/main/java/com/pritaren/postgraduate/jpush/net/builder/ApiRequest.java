/*
 * Request builder for the push-message API. It plugs a PushDataProvider into the framework's
 * RequestBuilder, passing it the request type and the builder itself, and supplies a BuildOrder
 * created with 0.
 */
package com.pritaren.postgraduate.jpush.net.builder;

import com.obdera.framework.builder.BuildListener;
import com.obdera.framework.builder.BuildOrder;
import com.obdera.framework.builder.RequestBuilder;
import com.obdera.framework.config.RequestType;
import com.obdera.framework.provider.DataProvider;
import com.pritaren.postgraduate.jpush.provider.PushDataProvider;

public class ApiRequest<S> extends RequestBuilder<S> {

    public ApiRequest(RequestType type, BuildListener<S> listener) {
        super(type, listener);
    }

    @Override
    public DataProvider<S> createProvider() {
        return new PushDataProvider<>(type, this);
    }

    @Override
    public BuildOrder<S> createOrder() {
        return new BuildOrder<>(0);
    }
}
