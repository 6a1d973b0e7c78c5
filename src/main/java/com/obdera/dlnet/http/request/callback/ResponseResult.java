package com.obdera.dlnet.http.request.callback;

import com.obdera.dlnet.http.base.callback.ResponseData;

// Kept as a type of its own, not only a name for com.obdera.dlnet.http.base.callback.ResponseData: an
// overload beside its target's in
// src/main/java/com/obdera/dlnet/http/request/callback/ResponseCallback.java.
/** {@link ResponseData} under this package's name. */
public class ResponseResult<T> extends ResponseData<T> {
    public ResponseResult(ResponseData<T> data) {
        super(data);
    }
}
