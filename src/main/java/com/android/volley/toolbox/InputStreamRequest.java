/*
 * Wraps the bytes that Volley has already read in an in-memory stream and hands it to the listener
 * on delivery. Cache headers are parsed from the reply as usual, so the same request works with
 * Volley's cache. A null listener is allowed, and the reply is then dropped.
 */
package com.android.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/** A request whose reply body is handed on as a stream. */
public class InputStreamRequest extends Request<InputStream> {
    /**
     * Nullable; deliverResponse checks it before each call.
     */
    private final Response.Listener<InputStream> listener;

    public InputStreamRequest(int method, String url, Response.Listener<InputStream> listener,
                              Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    public InputStreamRequest(String url, Response.Listener<InputStream> listener, Response.ErrorListener errorListener) {
        // Without an explicit method, the request is a GET.
        this(Method.GET, url, listener, errorListener);
    }

    @Override
    protected Response<InputStream> parseNetworkResponse(NetworkResponse response) {
        // The stream reads response.data, which is fully in memory, so it cannot fail on I/O; the
        // parsed cache headers let Volley store and expire the entry.
        return Response.success(new ByteArrayInputStream(response.data), HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(InputStream response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
