package com.obdera.dlnet.core.request.param;

import com.obdera.dlnet.base.api.url.BaseRequestType;

/** A request kind held by the params the caller puts on it. */
public interface RequestParams extends BaseRequestType {
}
