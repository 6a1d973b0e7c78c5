package com.obdera.dlnet.sign.http.request.volley;

import com.android.volley.Request;
import com.obdera.dlnet.core.data.provider.request.NetRequest;

/** A GET of a url that holds its params; the reply goes to the observer it is queued with. */
public class UrlStringRequest extends NetRequest {
    public UrlStringRequest(String url) {
        super(Request.Method.GET, url);
    }
}
