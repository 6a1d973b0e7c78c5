package com.obdera.dlnet.http.core.request.component;

import com.android.volley.Request;

/** A POST of the form params from getParams(). */
public class PostConnection extends BaseConnection {
    public PostConnection(String url) {
        super(Request.Method.POST, url);
    }
}
