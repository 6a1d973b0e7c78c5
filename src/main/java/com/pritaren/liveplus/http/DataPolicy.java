/*
 * Holds one request's relative URL, header map and parameter map, set only through the
 * constructors. The one-argument constructor leaves headers and params null.
 */
package com.pritaren.liveplus.http;

import java.util.Map;
import java.util.WeakHashMap;

public class DataPolicy {
  private Map headers;
  private String url;
  private WeakHashMap params;

  private DataPolicy() {}

  public DataPolicy(String url) {
    this.url = url;
  }

  public DataPolicy(String url, Map<String, String> headers, WeakHashMap params) {
    this.url = url;
    this.headers = headers;
    this.params = params;
  }

  public String getUrl() {
    return url;
  }

  public WeakHashMap getParams() {
    return params;
  }

  public Map getHeaders() {
    return headers;
  }
}
