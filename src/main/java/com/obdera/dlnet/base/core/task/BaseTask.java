package com.obdera.dlnet.base.core.task;

import com.obdera.dlnet.base.core.request.RequestParams;

/** The work a request hands its params to and starts. */
public abstract class BaseTask<S> {
    protected RequestParams<S> params = new RequestParams<>(0);

    public void setParams(RequestParams<S> params) {
        if (params != null) {
            this.params = params;
        }
    }

    public abstract void execute();
}
