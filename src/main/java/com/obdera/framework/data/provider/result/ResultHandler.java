/*
 * Deprecated base that keeps the RequestType given to its constructor and a ResultListener set
 * later, for subclasses to use when they handle a BuildResult.
 */
package com.obdera.framework.data.provider.result;

import com.obdera.framework.builder.BuildResult;
import com.obdera.framework.config.RequestType;

@Deprecated
public abstract class ResultHandler<S> {

  /**
   * Null until setListener is called, so handle may run before a listener exists.
   */
  protected ResultListener<S> listener;

  protected RequestType config = null;

  public ResultHandler(RequestType config) {
    this.config = config;
  }

  public void setListener(ResultListener<S> listener) {
    this.listener = listener;
  }

  /**
   * 处理结果
   */
  public abstract void handle(BuildResult<S> buildResult);
}
