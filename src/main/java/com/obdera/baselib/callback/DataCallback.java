package com.obdera.baselib.callback;

/**
 * The result of a data request: the data or an error message (a ResultCallback).
 */
public interface DataCallback<T> extends ResultCallback<T> {
}
