package com.obdera.dlnet.base.api.url;

import com.obdera.dlnet.url.factory.base.UrlEnum;

/** {@link UrlEnum} under the name the url factories of this package take. */
public interface BaseRequestType extends UrlEnum {
}
