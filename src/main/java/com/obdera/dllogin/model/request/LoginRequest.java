/*
 * Builds login-module requests as either GET or POST, choosing the connection from requestMode and
 * always parsing with LoginResponseParser. The URL and parameters come from the UrlBuilder
 * singleton, keyed by the request's endpoint. No cache or interceptor is supplied.
 */
package com.obdera.dllogin.model.request;

import com.obdera.dllogin.model.api.UrlBuilder;
import com.obdera.dllogin.model.parser.LoginResponseParser;
import com.obdera.dlnet.url.factory.base.UrlEnum;
import com.obdera.dlnet.http.core.request.BaseRequest;
import com.obdera.dlnet.http.core.request.RequestCallback;
import com.obdera.dlnet.http.core.request.cache.RequestCache;
import com.obdera.dlnet.http.core.request.component.BaseConnection;
import com.obdera.dlnet.http.core.request.component.BaseParser;
import com.obdera.dlnet.http.core.request.component.GetConnection;
import com.obdera.dlnet.http.core.request.component.PostConnection;
import com.obdera.dlnet.http.core.request.interceptor.RequestInterceptor;

import java.util.Map;

public class LoginRequest<S> extends BaseRequest<S> {
    private int requestMode;//1 post，0 get

    public LoginRequest(UrlEnum config, RequestCallback<S> callback, int requestMode) {
        super(config, callback);
        this.requestMode = requestMode;
    }

    @Override
    public BaseConnection createConnection() {
        // Only 0 selects GET, with the parameters already in the full URL; any other value, not
        // just 1, builds a POST to the base URL.
        if (requestMode == 0) {
            return new GetConnection(UrlBuilder.getInstance().getUrl(endpoint));
        } else {
            return new PostConnection(UrlBuilder.getInstance().getBaseUrl(endpoint)) {
                @Override
                public Map<String, String> getParams() {
                    // Parameters are built only when the connection asks for them, using the outer
                    // request's endpoint.
                    return UrlBuilder.getInstance().buildParams(LoginRequest.this.endpoint);
                }
            };
        }
    }

    @Override
    public BaseParser<S> createParser() {
        return new LoginResponseParser<>();
    }

    @Override
    public RequestCache<S> createCache() {
        return null;
    }

    @Override
    public RequestInterceptor createInterceptor() {
        return null;
    }
}
