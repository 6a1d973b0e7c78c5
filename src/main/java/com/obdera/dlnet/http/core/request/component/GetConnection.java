package com.obdera.dlnet.http.core.request.component;

import com.android.volley.Request;

/** A GET of a url that holds its params. */
public class GetConnection extends BaseConnection {
    public GetConnection(String url) {
        super(Request.Method.GET, url);
    }
}
