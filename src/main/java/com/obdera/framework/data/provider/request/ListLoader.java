/*
 * Deprecated base that holds a RequestType and leaves it to subclasses to build a list from a
 * BuildResult and a parent string.
 */
package com.obdera.framework.data.provider.request;

import java.util.List;

import com.obdera.framework.builder.BuildResult;
import com.obdera.framework.config.RequestType;

@Deprecated
public abstract class ListLoader<S> {

  /**
   * Null until setConfig is called; subclasses read it directly.
   */
  protected RequestType config;

  public RequestType getConfig() {
    return this.config;
  }

  public void setConfig(RequestType config) {
    this.config = config;
  }

  /**
   * 构造List
   */
  public abstract List<S> load(BuildResult<S> buildResult, String parent);
}
