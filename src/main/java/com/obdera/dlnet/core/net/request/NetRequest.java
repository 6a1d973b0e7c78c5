/*
 * Volley request that decodes the reply and hands the text to the factory's parser on the network
 * thread. The parsed list goes to the success listener, and a ParseError goes to the error
 * listener.
 */
package com.obdera.dlnet.core.net.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.obdera.dlnet.core.net.factory.component.ResponseParser;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The Volley request of a request factory: the reply's text is parsed on the network thread. */
public class NetRequest<S> extends Request<List<S>> {
    private final ResponseParser<S> parser;
    private final Response.Listener<List<S>> listener;
    private final Map<String, String> headers = new HashMap<>();

    public NetRequest(int method, String url, ResponseParser<S> parser, Response.Listener<List<S>> listener,
                      Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.parser = parser;
        this.listener = listener;
    }

    public void addHeaders(Map<String, String> extra) {
        if (extra != null) {
            // For a header name already present, the later map's value wins; a null map is
            // ignored.
            headers.putAll(extra);
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    protected Response<List<S>> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, UTF-8 when absent; an unknown
            // charset name throws a runtime exception, which is caught below.
            String json = new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
            return Response.success(parser.parse(this, json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (RuntimeException e) {
            // A runtime failure in decoding or parsing reaches the error listener as a ParseError
            // instead of escaping this method.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(List<S> response) {
        listener.onResponse(response);
    }
}
