package com.obdera.dlnet.core.net.factory;

import java.util.List;

/** What a request factory reports: the parsed results, or the failure. */
public interface RequestCallback<S> {
    void onSuccess(List<S> data);

    void onFailure(Throwable error);
}
