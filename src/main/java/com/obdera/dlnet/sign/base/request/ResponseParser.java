package com.obdera.dlnet.sign.base.request;

import com.obdera.dlnet.http.base.callback.ResponseData;

/** Gets the outcome of a request. */
public interface ResponseParser<T> {
    void onResponse(ResponseData<T> data);
}
