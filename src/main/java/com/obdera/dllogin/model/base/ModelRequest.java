/*
 * Login-module request: it passes the endpoint, parser and request mode to BaseRequest, makes a
 * LoginRequest the call that carries it out, and supplies a DefaultResponseParser built with 0 as
 * its parser.
 */
package com.obdera.dllogin.model.base;

import com.obdera.dllogin.model.request.LoginRequest;
import com.obdera.dlnet.sign.base.call.RequestCall;
import com.obdera.dlnet.sign.base.endpoint.RequestEndpoint;
import com.obdera.dlnet.sign.base.request.BaseRequest;
import com.obdera.dlnet.sign.base.request.DefaultResponseParser;
import com.obdera.dlnet.sign.base.request.ResponseParser;

/**
 * 登录模块的请求，调用由 LoginRequest 执行
 */

public class ModelRequest<T> extends BaseRequest<T> {
    public ModelRequest(RequestEndpoint endpoint, ResponseParser<T> parser, int requestMode) {
        super(endpoint, parser, requestMode);
    }

    @Override
    public RequestCall<T> createCall() {
        // Hands the call this request along with its endpoint and mode.
        return new LoginRequest<>(endpoint, this, requestMode);
    }

    @Override
    public DefaultResponseParser<T> createParser() {
        return new DefaultResponseParser<>(0);
    }
}
