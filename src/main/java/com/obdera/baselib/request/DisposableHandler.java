/*
 * Marker sub-interface of DisposableHost that adds no methods of its own.
 */
package com.obdera.baselib.request;

public interface DisposableHandler extends DisposableHost {

}
