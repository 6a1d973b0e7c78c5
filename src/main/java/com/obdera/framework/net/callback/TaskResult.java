/*
 * Wraps a BuildResult for TaskCallback by carrying over its data, success flag, type and result
 * type.
 */
package com.obdera.framework.net.callback;

import com.obdera.framework.builder.BuildResult;

/** The result a task hands its callback. */
public class TaskResult <S> extends BuildResult<S> {
    public TaskResult(BuildResult<S> result) {
        // A null result type is passed on as 0.
        super(result.getResultType() == null ? 0 : result.getResultType());
        setData(result.getData());
        setSuccess(result.getSuccess());
        setType(result.getType());
    }
}
