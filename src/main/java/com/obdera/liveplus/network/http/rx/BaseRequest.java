/*
 * Holds the parts of a request as mutable fields: query or form params, base URL, raw body, upload
 * file and path, the same pieces RxRequest receives through its constructor.
 */
package com.obdera.liveplus.network.http.rx;

import java.io.File;
import java.util.WeakHashMap;

import okhttp3.RequestBody;

public class BaseRequest {
    protected final WeakHashMap<String, Object> params = new WeakHashMap<>();
    protected String baseUrl = null;
    protected RequestBody body = null;
    protected File file = null;
    protected String path = null;

    public BaseRequest() {
        params.clear();
    }
}
