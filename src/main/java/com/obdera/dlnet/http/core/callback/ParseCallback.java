package com.obdera.dlnet.http.core.callback;

/** Told by a parser whether the reply held what the request asked for. */
public interface ParseCallback<S> {
    void onResult(boolean success);
}
