package com.obdera.dlnet.core.data.provider.result;

import java.util.List;

/** Gets the items a step read, or its failure message. */
public interface BaseResultListener<S> {
    void onSuccess(List<S> data);

    void onFailure(String message);
}
