package com.obdera.dlnet.core.net.factory.extra;

import java.util.Map;

/** Headers a request factory adds to its request. */
public interface RequestExtra {
    Map<String, String> getHeaders();
}
