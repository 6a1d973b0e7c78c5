/*
 * Request builder for a given RequestType whose data comes from a HomeTaskFactory: createProvider
 * builds the factory from the inherited type and this builder, and createOrder supplies a
 * BuildOrder of 0.
 */
package com.pritaren.postgraduate.personal.request.presenter;

import com.obdera.framework.builder.BuildListener;
import com.obdera.framework.builder.BuildOrder;
import com.obdera.framework.builder.RequestBuilder;
import com.obdera.framework.config.RequestType;
import com.obdera.framework.provider.DataProvider;
import com.pritaren.postgraduate.personal.request.HomeTaskFactory;

public class PersonalDetailPresenter<S> extends RequestBuilder<S> {

    public PersonalDetailPresenter(RequestType requestType, BuildListener<S> listener) {
        super(requestType, listener);
    }

    @Override
    public DataProvider<S> createProvider() {
        // A new factory is built on each call; none is cached.
        return new HomeTaskFactory<>(type, this);
    }

    @Override
    public BuildOrder<S> createOrder() {
        return new BuildOrder<>(0);
    }
}
