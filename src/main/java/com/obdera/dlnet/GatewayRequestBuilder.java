package com.obdera.dlnet;

import com.obdera.net.http.rx.RxRequestBuilder;

import java.util.WeakHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Collects request parts. build() passes the decrypt keys on as the reply fields GatewayRequest
 * decrypts, and the params as its headers.
 */
public class GatewayRequestBuilder extends RxRequestBuilder {

    private String[] decryptKeys;
    private String[] encryptKeys;

    public GatewayRequestBuilder setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public GatewayRequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public GatewayRequestBuilder setEncryptKeys(String... keys) {
        this.encryptKeys = keys;
        return this;
    }

    public GatewayRequestBuilder setDecryptKeys(String... keys) {
        this.decryptKeys = keys;
        return this;
    }

    public GatewayRequestBuilder addParams(WeakHashMap<String, Object> params) {
        // Adds to any params already set; a later value replaces an earlier one with the same key.
        this.params.putAll(params);
        return this;
    }

    public GatewayRequestBuilder setBody(String raw) {
        this.body = RequestBody.create(
                MediaType.parse("application/json;charset=UTF-8"),
                raw
        );
        return this;
    }

    private String action;

    public GatewayRequestBuilder baseUrl(String baseUrl) {
        return setBaseUrl(baseUrl);
    }

    public GatewayRequestBuilder url(String url) {
        return setUrl(url);
    }

    public GatewayRequestBuilder path(String path) {
        return setUrl(path);
    }

    /** The gateway operation ("+/..."); it is sent in place of the url. */
    public GatewayRequestBuilder action(String action) {
        this.action = action;
        return this;
    }

    public GatewayRequestBuilder params(java.util.Map<String, ?> values) {
        if (values != null) {
            this.params.putAll(values);
        }
        return this;
    }

    public GatewayRequestBuilder keys(String... keys) {
        return setEncryptKeys(keys);
    }

    /** Header names taken from the params; the gateway sends every param, so nothing changes. */
    public GatewayRequestBuilder headers(String... names) {
        return this;
    }

    /** The params go in the query of a GET, as they do by default. */
    public GatewayRequestBuilder queryParams() {
        return this;
    }

    public GatewayRequest build() {
        if (action != null) {
            url = action;
        }
        // Runs before the host swap. Listed values are stored via String.valueOf, so a null value
        // becomes "null".
        encryptParams();
        // baseUrl must be set when a replace host is configured; every occurrence of
        // "site-four.example" is replaced.
        if (GatewayConfig.isReplaceHostSet() && baseUrl.contains("site-four.example")) {
            baseUrl = baseUrl.replace("site-four.example", GatewayConfig.getReplaceHost());
        }
        return new GatewayRequest(
                url, file, baseUrl, body, params, decryptKeys
        );
    }

    private void encryptParams() {
        if (encryptKeys == null || encryptKeys.length == 0 || params == null) {
            return;
        }
        for (String key : encryptKeys) {
            if (params.containsKey(key)) {
                Object val = params.get(key);
                params.put(key, encryptValue(String.valueOf(val)));
            }
        }
    }
    private String encryptValue(String val) {
        // 目前原样返回
        return val;
    }
}
