package com.obdera.dlnet.base.request.callback;

import com.obdera.dlnet.base.core.request.RequestCallback;

/** {@link RequestCallback} under the name the app's api requests take. */
public interface ApiCallback<S> extends RequestCallback<S> {
}
