package com.obdera.dlnet.http.core.request;

import com.obdera.dlnet.http.base.callback.ResponseData;

/** Gets the outcome of an {@link BaseRequest}. */
public interface RequestCallback<S> {
    void onResult(ResponseData<S> data);
}
