package com.obdera.dlnet.core.net.config;

import com.obdera.dlnet.url.factory.base.UrlEnum;

/** The request kind a {@link com.obdera.dlnet.core.net.factory.RequestFactory} runs. */
public interface RequestConfig extends UrlEnum {
}
