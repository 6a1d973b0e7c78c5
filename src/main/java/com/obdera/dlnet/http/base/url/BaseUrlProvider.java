package com.obdera.dlnet.http.base.url;

import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlnet.url.factory.base.UrlEnum;

/** Gives the url of each of its entries; buildUrl adds the params the caller put on the entry. */
public abstract class BaseUrlProvider {
    public abstract String getUrl(UrlEnum url);

    public String buildUrl(UrlEnum params) {
        return StringUtils.appendParams(getUrl(params), params.getMap());
    }
}
