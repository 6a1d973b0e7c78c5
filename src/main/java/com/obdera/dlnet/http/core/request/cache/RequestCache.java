package com.obdera.dlnet.http.core.request.cache;

import java.util.List;

/** Keeps the items of a successful reply by url. */
public interface RequestCache<S> {
    void put(String url, List<S> data);
}
