package com.obdera.dlnet.sign.http.callback;

import com.obdera.dlnet.http.base.callback.ResponseData;
import com.obdera.dlnet.http.base.callback.ResponseListener;

/** A {@link ResponseListener} that gets the outcome as a {@link DataResult}. */
public interface DataCallback<T> extends ResponseListener<T> {
    void onResult(DataResult<T> result);

    @Override
    default void onResponse(ResponseData<T> data) {
        onResult(new DataResult<>(data));
    }
}
