package com.obdera.dlnet.core.data.provider.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.Charset;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;

/**
 * A Volley request whose reply text goes to its response listener and, when the request is queued
 * with one, to an observer.
 */
public class NetRequest extends Request<String> {
    private NetResponseListener responseListener;
    private Observer<String> observer;

    public NetRequest(int method, String url) {
        super(method, url, null);
    }

    public void setResponseListener(NetResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    /** The observer gets the reply (onNext, onComplete) or the failure (onError). */
    public void setObserver(Observer<String> observer) {
        this.observer = observer;
        if (observer != null) {
            observer.onSubscribe(Disposables.empty());
        }
    }

    /** The form params of a POST; none by default. */
    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String text = new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
        return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        if (responseListener != null) {
            responseListener.onSuccess(response);
        }
        if (observer != null) {
            observer.onNext(response);
            observer.onComplete();
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (responseListener != null) {
            responseListener.onFailure(error.getMessage());
        }
        if (observer != null) {
            observer.onError(error);
        }
    }
}
