package com.obdera.dlnet.http.base.url;

import com.obdera.dlnet.sign.http.param.UrlParams;

/** A url kind of a {@link BaseUrlProvider}. */
public interface UrlEntry extends UrlParams {
}
