package com.pritaren.postgraduate.shopping.api.loader;

import com.obdera.framework.builder.BuildListener;
import com.obdera.framework.config.RequestType;
import com.pritaren.postgraduate.shopping.api.request.ShoppingRequest;

/**
 * Loads one shop request (see ShoppingRequest) and hands the parsed items to the listener.
 */
public class ShoppingDataLoader<S> extends ShoppingRequest<S> {
    public ShoppingDataLoader(RequestType type, BuildListener<S> listener) {
        super(type, listener);
    }

    public ShoppingDataLoader(RequestType type, BuildListener<S> listener, int retryCount) {
        super(type, listener, retryCount);
    }
}
