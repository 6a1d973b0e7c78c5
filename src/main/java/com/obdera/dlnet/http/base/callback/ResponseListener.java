package com.obdera.dlnet.http.base.callback;

import com.obdera.dlnet.sign.base.request.ResponseParser;

/** Gets the outcome of a request; the library's other callback names extend it. */
public interface ResponseListener<T> extends ResponseParser<T> {
}
