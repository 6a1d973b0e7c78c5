package com.obdera.dlnet.sign.http.callback;

import com.obdera.dlnet.http.base.callback.ResponseData;

/** {@link ResponseData} under this package's name. */
public class DataResult<T> extends ResponseData<T> {
    public DataResult(ResponseData<T> data) {
        super(data);
    }
}
