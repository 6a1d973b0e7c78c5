package com.obdera.dlnet.sign.base.callback;

import com.obdera.dlnet.http.base.callback.ResponseData;
import com.obdera.dlnet.sign.base.request.ResponseParser;

/** A {@link ResponseParser} that gets the outcome as a {@link ResponseData}. */
public interface ResultCallback<T> extends ResponseParser<T> {
    void onResult(ResponseData<T> result);

    @Override
    default void onResponse(ResponseData<T> data) {
        onResult(new ResponseData<>(data));
    }
}
