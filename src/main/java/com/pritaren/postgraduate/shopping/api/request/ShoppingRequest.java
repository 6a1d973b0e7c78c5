package com.pritaren.postgraduate.shopping.api.request;

import com.obdera.framework.builder.BuildListener;
import com.obdera.framework.builder.BuildOrder;
import com.obdera.framework.builder.RequestBuilder;
import com.obdera.framework.config.RequestType;
import com.obdera.framework.data.provider.legacy.LegacyRequest;
import com.obdera.framework.data.provider.request.BaseRequest;
import com.obdera.framework.data.provider.request.JsonGetRequest;
import com.obdera.framework.data.provider.request.ListLoader;
import com.obdera.framework.data.provider.result.ResultHandler;
import com.obdera.framework.provider.DataProvider;
import com.obdera.framework.provider.ResultListener;

/**
 * Shop request builder: GETs the URL PayRequestFactory builds for its type, once, from the
 * network; ShoppingParser turns the answer into the items handed to the listener.
 */
public class ShoppingRequest<S> extends RequestBuilder<S> {

    public ShoppingRequest(RequestType type, BuildListener<S> listener) {
        super(type, listener);
    }

    /** retryCount: how many times a failed request is sent again. */
    public ShoppingRequest(RequestType type, BuildListener<S> listener, int retryCount) {
        super(type, listener, retryCount);
    }

    /** The request type, to which the parameters are added. */
    public RequestType getParams() {
        return type;
    }

    public RequestType getRequest() {
        return type;
    }

    public void execute() {
        start();
    }

    public void load() {
        start();
    }

    @Override
    public DataProvider<S> createProvider() {
        return new DataProvider<S>(type, this) {
            @Override
            public BaseRequest createRequest() {
                return new JsonGetRequest(PayRequestFactory.getInstance().buildUrl(type));
            }

            @Override
            public ListLoader<S> createParser() {
                return new ShoppingParser<>();
            }

            @Override
            public ResultHandler<S> createDbAccessor() {
                return null;
            }

            @Override
            public LegacyRequest createCacheLoader() {
                return null;
            }
        };
    }

    @Override
    public BuildOrder<S> createOrder() {
        return new BuildOrder<>(0);
    }
}
