package com.obdera.dlnet.core.net.factory.component;

/** Gives the url a request factory sends to. */
public interface UrlProvider {
    String getUrl();
}
