package com.obdera.dlnet.sign.http.param;

import com.obdera.dlnet.url.factory.base.UrlEnum;

/** {@link UrlEnum} under the name the url builders take. */
public interface UrlParams extends UrlEnum {
}
