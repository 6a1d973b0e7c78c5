package com.pritaren.postgraduate.shopping.data.request;

import com.obdera.framework.builder.BuildListener;
import com.obdera.framework.config.RequestType;
import com.pritaren.postgraduate.shopping.api.request.ShoppingRequest;

/**
 * Adds a course to the cart on the mobile cart service; the answer is one MobileCartBean.
 */
public class MobileCartRequest<S> extends ShoppingRequest<S> {
    public MobileCartRequest(RequestType type, BuildListener<S> listener) {
        super(type, listener);
    }
}
