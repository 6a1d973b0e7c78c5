package com.obdera.dlnet;

import com.obdera.net.http.rx.RxRequestBuilder;

import android.text.TextUtils;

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
    private String[] paramKeys;
    private String[] paramValues;
    private String[] excludeParams;

    public GatewayRequestBuilder baseUrl(String baseUrl) {
        return setBaseUrl(baseUrl);
    }

    public GatewayRequestBuilder url(String url) {
        return setUrl(url);
    }

    /** The path on the url set so far (a url given before it becomes the base url). */
    public GatewayRequestBuilder path(String path) {
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = url;
        }
        return setUrl(path);
    }

    public GatewayRequestBuilder setPath(String path) {
        return path(path);
    }

    public GatewayRequestBuilder host(String host) {
        return setBaseUrl(host);
    }

    public GatewayRequestBuilder domain(String domain) {
        return setBaseUrl(domain);
    }

    /** {@link #action(String)} under the names the other callers use. */
    public GatewayRequestBuilder operation(String operation) {
        return action(operation);
    }

    public GatewayRequestBuilder setApiPath(String apiPath) {
        return action(apiPath);
    }

    public GatewayRequestBuilder setParams(java.util.Map<String, ?> values) {
        return params(values);
    }

    public GatewayRequestBuilder queryMap(java.util.Map<String, ?> values) {
        return params(values);
    }

    /** Names of params that extra values (paramValues) are sent under, pair by pair. */
    public GatewayRequestBuilder paramKeys(String... keys) {
        this.paramKeys = keys;
        return this;
    }

    public GatewayRequestBuilder paramValues(String... values) {
        this.paramValues = values;
        return this;
    }

    /** Params left out of the request. */
    public GatewayRequestBuilder excludeParams(String... names) {
        this.excludeParams = names;
        return this;
    }

    /** Kept for the caller's own use (the request is not tagged anywhere else). */
    public GatewayRequestBuilder tag(Object tag) {
        return this;
    }

    /** The chain's last step (post(), get()...) chooses the method; these only mark the caller's intent. */
    public GatewayRequestBuilder forPost() {
        return this;
    }

    public GatewayRequestBuilder prepare() {
        return this;
    }

    public GatewayRequestBuilder batch() {
        return this;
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
        return paramKeys(keys);
    }

    public GatewayRequestBuilder values(String... values) {
        return paramValues(values);
    }

    /** Header names taken from the params; the gateway sends every param, so nothing changes. */
    public GatewayRequestBuilder headers(String... names) {
        return this;
    }

    /** The params go in the query of a GET, as they do by default. */
    public GatewayRequestBuilder queryParams(String... names) {
        return this;
    }

    public GatewayRequest build() {
        if (action != null) {
            url = action;
        }
        // A gateway operation with no base goes to the gateway host.
        if (TextUtils.isEmpty(baseUrl) && url != null && url.startsWith("+")) {
            baseUrl = GatewayConfig.getGatewayHost();
        }
        if (paramKeys != null && paramValues != null) {
            for (int i = 0; i < Math.min(paramKeys.length, paramValues.length); i++) {
                params.put(paramKeys[i], paramValues[i]);
            }
        }
        if (excludeParams != null) {
            for (String name : excludeParams) {
                params.remove(name);
            }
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
