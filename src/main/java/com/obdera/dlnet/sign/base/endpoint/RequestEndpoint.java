package com.obdera.dlnet.sign.base.endpoint;

import com.obdera.dlnet.http.core.config.RequestConfig;
import com.obdera.dlnet.http.request.base.BaseRequest;
import com.obdera.dlnet.sign.http.param.UrlParams;

/** A request kind of a module's api, built by its {@link BaseUrlBuilder}. */
public interface RequestEndpoint extends UrlParams, RequestConfig, BaseRequest {
}
