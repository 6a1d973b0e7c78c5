/*
 * Returns the url fixed at construction on every call, so it never varies per request.
 */
package com.obdera.dlnet.core.net.factory.component;

/** A url built beforehand. */
public class DefaultUrlProvider implements UrlProvider {
    private final String url;

    public DefaultUrlProvider(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
