/*
 * Empty marker interface with no methods to implement.
 */
package com.obdera.baselib.callback;

public interface BaseCallback {
}
