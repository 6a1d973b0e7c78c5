package com.obdera.dlnet.http.core.config;

import com.obdera.dlnet.url.factory.base.UrlEnum;

/** The request kind an {@link com.obdera.dlnet.http.core.request.BaseRequest} sends. */
public interface RequestConfig extends UrlEnum {
}
