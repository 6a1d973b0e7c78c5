package com.obdera.dlnet.sign.base.callback;

import com.obdera.dlnet.http.base.callback.ResponseData;

/** {@link ResponseData} under this package's name. */
public class ResponseBean<T> extends ResponseData<T> {
    public ResponseBean(ResponseData<T> data) {
        super(data);
    }
}
