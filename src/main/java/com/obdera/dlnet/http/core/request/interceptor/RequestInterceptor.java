package com.obdera.dlnet.http.core.request.interceptor;

import com.obdera.dlnet.http.core.request.component.BaseConnection;

/** Sees each connection before it is sent; false stops the request. */
public interface RequestInterceptor {
    boolean intercept(BaseConnection connection);
}
