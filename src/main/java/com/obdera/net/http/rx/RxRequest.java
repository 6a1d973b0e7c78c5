package com.obdera.net.http.rx;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

/** A request to baseUrl + url through the shared Retrofit client, as an Observable of the reply text. */
public class RxRequest {
    protected final String url;
    protected final File file;
    protected final String baseUrl;
    protected final RequestBody body;
    protected final Map<String, Object> map;

    public RxRequest(String url, File file, String baseUrl, RequestBody body, Map<String, Object> map) {
        this.url = url == null ? "" : url;
        this.file = file;
        this.baseUrl = baseUrl == null ? "" : baseUrl;
        this.body = body;
        this.map = map == null ? new HashMap<>() : map;
    }

    protected RxRequestService getService(String baseUrl) {
        return com.obdera.net.http.RetrofitServices.getRxService(baseUrl);
    }

    protected Map<String, String> values() {
        Map<String, String> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                out.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return out;
    }

    /** GET baseUrl + url with the values as query parameters. */
    public Observable get() {
        HttpUrl full = HttpUrl.parse(com.obdera.dlconfig.util.StringUtils.buildUrl(baseUrl + url, values()));
        return getService(baseUrl).get(full == null ? baseUrl + url : full.toString(), new HashMap<>());
    }

    /** POST of the body, or of the values as a form. */
    public Observable post() {
        if (body != null) {
            return getService(baseUrl).post(baseUrl + url, new HashMap<>(), body);
        }
        return getService(baseUrl).postForm(baseUrl + url, new HashMap<>(), values());
    }
}
