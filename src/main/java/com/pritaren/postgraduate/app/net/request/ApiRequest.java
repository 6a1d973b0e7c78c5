/*
 * Ties an endpoint and a callback to the networking base request. Its parameter object is created
 * with the argument 0. The task that carries out the request is a PatchRequestFactory built from
 * the request type and this request.
 */
package com.pritaren.postgraduate.app.net.request;

import com.obdera.dlnet.url.factory.base.UrlEnum;
import com.obdera.dlnet.base.core.request.BaseRequest;
import com.obdera.dlnet.base.core.request.RequestCallback;
import com.obdera.dlnet.base.core.request.RequestParams;
import com.obdera.dlnet.base.core.task.BaseTask;
import com.pritaren.postgraduate.app.patch.request.PatchRequestFactory;

public class ApiRequest<S> extends BaseRequest<S> {
    public ApiRequest(UrlEnum requestType, RequestCallback<S> callback) {
        super(requestType, callback);
    }

    @Override
    public RequestParams<S> createParams() {
        return new RequestParams<>(0);
    }

    @Override
    public BaseTask<S> createTask() {
        return new PatchRequestFactory<>(this.requestType, this);
    }
}
