package com.obdera.dlnet.url.factory.base;

import java.util.Map;

/**
 * A request kind, implemented by enums: its label, the params a caller adds before the url is built
 * (an enum constant is one shared instance, so they stay until overwritten) and a url set aside.
 * The other request-type names of the library extend it.
 */
public interface UrlEnum {
    String name();

    String getDesc();

    Map<String, String> getMap();

    void addParam(String name, String value);

    String getTempUrl();
}
