/*
 * Callback for one outcome: a typed result or an error message.
 */
package com.obdera.baselib.callback;

public interface ResultCallback<T> {
    void onResult(T result);
    void onError(String error);
}
