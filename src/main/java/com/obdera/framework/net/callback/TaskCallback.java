package com.obdera.framework.net.callback;

import com.obdera.framework.builder.BuildListener;
import com.obdera.framework.builder.BuildResult;

/** A build listener that gets the result as a TaskResult. */
public abstract class TaskCallback <S> implements BuildListener<S> {
    public abstract void onResult(TaskResult<S> result);

    @Override
    public void onBuildResult(BuildResult<S> result) {
        onResult(result == null ? null : new TaskResult<>(result));
    }
}
