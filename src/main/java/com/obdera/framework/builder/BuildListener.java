/*
 * Callback through which a builder hands each step's result to its caller.
 */
package com.obdera.framework.builder;

@Deprecated
public interface BuildListener<S> {
    void onBuildResult(BuildResult<S> result);
}
