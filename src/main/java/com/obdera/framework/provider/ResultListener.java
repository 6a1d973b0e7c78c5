/*
 * Receives each step's BuildResult as a provider finishes a read.
 */
package com.obdera.framework.provider;

import com.obdera.framework.builder.BuildResult;

/**
 * 描述：解析结果传递
 * <br>
 */
@Deprecated
public interface ResultListener<S> {
    void onResult(BuildResult<S> result);
}
