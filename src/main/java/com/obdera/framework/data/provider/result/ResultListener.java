/*
 * Deprecated interface that adds nothing to BaseResultListener's inherited members.
 */
package com.obdera.framework.data.provider.result;

@Deprecated
public interface ResultListener<S> extends com.obdera.dlnet.core.data.provider.result.BaseResultListener<S> {}
