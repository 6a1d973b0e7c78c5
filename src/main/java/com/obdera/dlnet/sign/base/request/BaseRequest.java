package com.obdera.dlnet.sign.base.request;

import com.obdera.dlnet.http.base.callback.ResponseData;
import com.obdera.dlnet.http.core.request.RequestCallback;
import com.obdera.dlnet.sign.base.call.RequestCall;
import com.obdera.dlnet.sign.base.endpoint.RequestEndpoint;

/**
 * A module's request of one endpoint: the caller puts its params on getApi() and calls send(); the
 * subclass's call sends it and its parser judges the outcome, which goes to the listener.
 */
public abstract class BaseRequest<T> implements RequestCallback<T> {
    protected final RequestEndpoint endpoint;
    protected final ResponseParser<T> listener;
    /** 0 GET, else POST. */
    protected final int requestMode;

    public BaseRequest(RequestEndpoint endpoint, ResponseParser<T> listener, int requestMode) {
        this.endpoint = endpoint;
        this.listener = listener;
        this.requestMode = requestMode;
    }

    public RequestEndpoint getApi() {
        return endpoint;
    }

    public abstract RequestCall<T> createCall();

    public abstract DefaultResponseParser<T> createParser();

    public void send() {
        createCall().call();
    }

    @Override
    public void onResult(ResponseData<T> data) {
        if (listener != null) {
            listener.onResponse(createParser().parse(data));
        }
    }
}
