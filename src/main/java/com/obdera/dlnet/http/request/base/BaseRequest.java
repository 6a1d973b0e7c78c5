package com.obdera.dlnet.http.request.base;

import com.obdera.dlnet.url.factory.base.UrlEnum;

/** {@link UrlEnum} under the name the request screens hold endpoints by. */
public interface BaseRequest extends UrlEnum {
}
