package com.obdera.dlnet.base.http.callback;

import com.obdera.dlnet.http.base.callback.ResponseData;

/** {@link ResponseData} under this package's name. */
public class RequestResult<T> extends ResponseData<T> {
    public RequestResult(ResponseData<T> data) {
        super(data);
    }
}
