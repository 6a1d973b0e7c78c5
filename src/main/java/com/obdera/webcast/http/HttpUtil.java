package com.obdera.webcast.http;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obdera.webcast.consts.Global;

/** The web broadcast's requests: GETs on one async client, carrying the web session's cookie once it is known. */
public class HttpUtil {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    static {
        client.setTimeout(15 * 1000);
    }

    public static void get(String url, AsyncHttpResponseHandler handler) {
        client.removeHeader("Cookie");
        if (!TextUtils.isEmpty(Global.JSESSIONID)) {
            client.addHeader("Cookie", Global.JSESSIONID);
        }
        client.get(url, handler);
    }
}
