package com.obdera.net.http.rx;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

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

    /** The root (scheme and host) of the full url, which the Retrofit service is made for. */
    private String root() {
        HttpUrl full = HttpUrl.parse(baseUrl + url);
        return full == null ? baseUrl : full.resolve("/").toString();
    }

    /** GET baseUrl + url with the values as query parameters. */
    public Observable get() {
        HttpUrl full = HttpUrl.parse(com.obdera.dlconfig.util.StringUtils.buildUrl(baseUrl + url, values()));
        return getService(root()).get(full == null ? baseUrl + url : full.toString(), new HashMap<>());
    }

    /** GET of baseUrl + url (values as query parameters), the body streamed; headers such as Range. */
    public Observable<ResponseBody> download(Map<String, Object> headers) {
        Map<String, String> sent = new HashMap<>();
        if (headers != null) {
            for (Map.Entry<String, Object> e : headers.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    sent.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        HttpUrl full = HttpUrl.parse(com.obdera.dlconfig.util.StringUtils.buildUrl(baseUrl + url, values()));
        return getService(root()).download(full == null ? baseUrl + url : full.toString(), sent);
    }

    /** POST of the body, or of the values as a form. */
    public Observable post() {
        if (body != null) {
            return getService(root()).post(baseUrl + url, new HashMap<>(), body);
        }
        return getService(root()).postForm(baseUrl + url, new HashMap<>(), values());
    }
}
