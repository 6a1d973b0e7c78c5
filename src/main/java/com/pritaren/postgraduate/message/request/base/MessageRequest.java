package com.pritaren.postgraduate.message.request.base;

import com.obdera.framework.builder.BuildListener;
import com.obdera.framework.builder.BuildOrder;
import com.obdera.framework.builder.RequestBuilder;
import com.obdera.framework.config.RequestType;
import com.obdera.framework.provider.DataProvider;
import com.pritaren.postgraduate.message.request.provider.MessageDataProvider;

/**
 * A message request (same pattern as jpush ApiRequest); send() runs it and hands the result to the listener.
 */
public class MessageRequest<S> extends RequestBuilder<S> {

    public MessageRequest(RequestType type, BuildListener<S> listener) {
        super(type, listener);
    }

    public void send() {
        start();
    }

    @Override
    public DataProvider<S> createProvider() {
        return new MessageDataProvider<>(type, this);
    }

    @Override
    public BuildOrder<S> createOrder() {
        return new BuildOrder<>(0);
    }
}
