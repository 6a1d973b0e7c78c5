package com.obdera.dlnet.base.core.request;

import com.obdera.dlnet.base.request.callback.ApiResponse;

/** Gets a request's results; a failed request gives null. */
public interface RequestCallback<S> {
    void onResult(ApiResponse<S> response);
}
