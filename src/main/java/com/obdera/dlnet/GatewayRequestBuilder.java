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

    public GatewayRequest build() {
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
