package com.obdera.dlnet.sign.base.callback;

import com.obdera.dlnet.http.base.callback.ResponseData;
import com.obdera.dlnet.http.base.callback.ResponseListener;

/** A {@link ResponseListener} that gets the outcome as a {@link ResponseBean}. */
public interface ResultCallback<T> extends ResponseListener<T> {
    void onResult(ResponseBean<T> result);

    @Override
    default void onResponse(ResponseData<T> data) {
        onResult(new ResponseBean<>(data));
    }
}
