package com.obdera.dlnet.base.request.callback;

import com.obdera.dlnet.http.base.callback.ResponseData;

/** A {@link com.obdera.dlnet.sign.base.request.ResponseParser} that gets the outcome as a {@link ResponseResult}. */
public interface ResponseListener<T> extends com.obdera.dlnet.sign.base.request.ResponseParser<T> {
    void onResponse(ResponseResult<T> result);

    @Override
    default void onResponse(ResponseData<T> data) {
        onResponse(new ResponseResult<>(data));
    }
}
