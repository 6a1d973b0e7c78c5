package com.obdera.dlnet.http.base.url;

import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlnet.sign.http.param.UrlParams;

/** Gives the url of each of its entries; buildUrl adds the params the caller put on the entry. */
public abstract class BaseUrlProvider {
    public abstract String getUrl(UrlEntry url);

    public String buildUrl(UrlParams params) {
        return StringUtils.appendParams(getUrl((UrlEntry) params), params.getMap());
    }
}
