/*
 * Collects request parts in a Builder and turns them into an RxRequest in build, wrapping a
 * non-empty json string as an application/json RequestBody. With no json the body passed is null.
 * The second RxRequest argument is always null.
 */
package com.obdera.liveplus.network.request;

import android.text.TextUtils;

import com.obdera.liveplus.network.http.rx.RxRequest;

import java.util.WeakHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds an RxRequest: base URL, path, params and an optional JSON body (sent raw when set).
 */
public class NetRequest {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String baseUrl;
        private String url;
        /**
         * Starts as an empty map, so build never passes null params.
         */
        private WeakHashMap<String, Object> params = new WeakHashMap<>();
        private String json;

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        @SuppressWarnings("unchecked")
        public Builder params(WeakHashMap params) {
            // A null map keeps the current one; otherwise the caller's raw map is used as is, not
            // copied, and its entries aren't type-checked.
            if (params != null) {
                this.params = params;
            }
            return this;
        }

        public Builder json(String json) {
            this.json = json;
            return this;
        }

        public RxRequest build() {
            // Null or empty json gives no body.
            RequestBody body = TextUtils.isEmpty(json) ? null : RequestBody.create(JSON, json);
            return new RxRequest(url, null, baseUrl, body, params);
        }
    }
}
