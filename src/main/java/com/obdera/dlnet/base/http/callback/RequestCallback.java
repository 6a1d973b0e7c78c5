package com.obdera.dlnet.base.http.callback;

import com.obdera.dlnet.http.base.callback.ResponseData;
import com.obdera.dlnet.http.base.callback.ResponseListener;

/** A {@link ResponseListener} that gets the outcome as a {@link RequestResult}. */
public interface RequestCallback<T> extends ResponseListener<T> {
    void onResult(RequestResult<T> result);

    @Override
    default void onResponse(ResponseData<T> data) {
        onResult(new RequestResult<>(data));
    }
}
