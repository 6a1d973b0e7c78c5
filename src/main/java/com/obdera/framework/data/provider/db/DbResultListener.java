package com.obdera.framework.data.provider.db;

import com.obdera.framework.data.provider.result.ResultListener;

/** Receives the rows a database step reads; a ResultListener, so result handlers take it. */
public interface DbResultListener <S> extends ResultListener<S> {
}
