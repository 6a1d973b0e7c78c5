package com.obdera.dlnet.http.request.callback;

import com.obdera.dlnet.http.base.callback.ResponseData;
import com.obdera.dlnet.sign.base.request.ResponseParser;

/** A {@link ResponseParser} that gets the outcome as a {@link ResponseResult}. */
public interface ResponseCallback<T> extends ResponseParser<T> {
    void onResponse(ResponseResult<T> result);

    @Override
    default void onResponse(ResponseData<T> data) {
        onResponse(new ResponseResult<>(data));
    }
}
