/*
 * Serves a url's reply from the Volley queue's cache with no network call: once url and listener
 * are set, load reports on the calling thread.
 */
package com.obdera.dlnet.core.data.provider.legacy;

import com.android.volley.Cache;
import com.obdera.dlnet.core.data.provider.request.NetResponseListener;
import com.obdera.dlnet.sign.VolleyClient;

import java.nio.charset.StandardCharsets;

/** Reads the reply kept in the Volley cache for a url, and hands it to the listener. */
public class CommonRequest {
    private NetResponseListener listener;
    private String url;

    public CommonRequest() {
    }

    public CommonRequest(String url) {
        this.url = url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setListener(NetResponseListener listener) {
        this.listener = listener;
    }

    public void load() {
        // With no listener, load returns at once.
        if (listener == null) {
            return;
        }
        // A null url skips the lookup and fails.
        Cache.Entry entry = url == null ? null : VolleyClient.getInstance().getRequestQueue().getCache().get(url);
        if (entry == null || entry.data == null) {
            listener.onFailure("no cached reply for " + url);
        } else {
            // The bytes are decoded as UTF-8, whatever charset the reply declared.
            listener.onSuccess(new String(entry.data, StandardCharsets.UTF_8));
        }
    }
}
