package com.obdera.net.http.rx;

import java.io.File;
import java.util.WeakHashMap;

import okhttp3.RequestBody;

/** The parts of an RxRequest that a builder collects. */
public abstract class RxRequestBuilder {
    protected String baseUrl = "";
    protected String url = "";
    protected WeakHashMap<String, Object> params = new WeakHashMap<>();
    protected RequestBody body;
    protected File file;
}
