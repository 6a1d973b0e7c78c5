package com.obdera.dlupdate.callback;

/**
 * Told of exceptions the upgrade flow catches.
 */
public interface ErrorListener {
    void onError(Exception e);
}
