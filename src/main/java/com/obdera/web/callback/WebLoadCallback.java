package com.obdera.web.callback;

/**
 * The page-load callback under the name its app callers import; see client.WebLoadCallback.
 */
public abstract class WebLoadCallback extends com.obdera.web.client.WebLoadCallback {
}
