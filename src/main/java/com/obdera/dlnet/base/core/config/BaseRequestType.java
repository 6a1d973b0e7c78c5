package com.obdera.dlnet.base.core.config;

import com.obdera.dlnet.core.net.config.RequestConfig;

/** A request kind of the app's api, built by a {@link BaseRequestBuilder}. */
public interface BaseRequestType extends RequestConfig {
}
