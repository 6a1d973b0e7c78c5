/*
 * Creates a deprecated request with method code 1 for a URL, logs the URL, and lets subclasses
 * supply the parameters.
 */
package com.obdera.framework.data.provider.request;

import java.util.Map;

import com.obdera.log.Logger;

@Deprecated
public abstract class JsonPostRequest extends BaseRequest {

  public JsonPostRequest(String url) {
    super(1, url);
    Logger.log("JsonPostRequest", "url=%s", url);
  }

  /**
   * Calls buildParams on every request for parameters, so any caching is up to the subclass.
   */
  @Override
  public Map<String, String> getParams() {
    return buildParams();
  }

  public abstract Map<String, String> buildParams();
}
