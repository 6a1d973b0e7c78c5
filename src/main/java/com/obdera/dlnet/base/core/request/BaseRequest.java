package com.obdera.dlnet.base.core.request;

import com.obdera.dlnet.url.factory.base.UrlEnum;
import com.obdera.dlnet.base.core.task.BaseTask;
import com.obdera.dlnet.base.request.callback.ApiResponse;

import java.util.List;

/**
 * A request of the app's api: the subclass gives its params and its task; send() runs the task, whose
 * results (or failure, as null) go to the callback.
 */
public abstract class BaseRequest<S> implements com.obdera.dlnet.core.net.factory.RequestCallback<S> {
    protected final UrlEnum requestType;
    protected final RequestCallback<S> callback;

    public BaseRequest(UrlEnum requestType, RequestCallback<S> callback) {
        this.requestType = requestType;
        this.callback = callback;
    }

    public abstract RequestParams<S> createParams();

    public abstract BaseTask<S> createTask();

    public void send() {
        BaseTask<S> task = createTask();
        task.setParams(createParams());
        task.execute();
    }

    @Override
    public void onSuccess(List<S> data) {
        if (callback != null) {
            callback.onResult(new ApiResponse<>(data));
        }
    }

    @Override
    public void onFailure(Throwable error) {
        if (callback != null) {
            callback.onResult(null);
        }
    }
}
