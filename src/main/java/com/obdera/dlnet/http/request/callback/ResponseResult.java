package com.obdera.dlnet.http.request.callback;

import com.obdera.dlnet.http.base.callback.ResponseData;

/** {@link ResponseData} under this package's name. */
public class ResponseResult<T> extends ResponseData<T> {
    public ResponseResult(ResponseData<T> data) {
        super(data);
    }
}
