/*
 * Holds the operation name, an optional base URL and the request parameters that BaseRequest reads
 * through its getters. The parameter map is a WeakHashMap, so each public constructor also copies
 * it into keptParams, whose strong references keep the keys that were present at construction from
 * being collected; entries added later are not covered.
 */
package com.obdera.baselib.request;

import java.util.HashMap;
import java.util.WeakHashMap;

public class RequestParams {


  /**
   * gateway 域名
   */
  private String baseUrl = "";
  /**
   * op请求接口名称
   */
  private String operation;
  /**
   * 请求的参数
   */
  private WeakHashMap params;

  /**
   * 持有参数键的强引用
   */
  private HashMap keptParams;

  private Integer type;

  private int mode;

  private RequestParams() {

  }


  @Deprecated
  public RequestParams(Integer type, String baseUrl, String operation, WeakHashMap params) {
    this.operation = operation;
    this.baseUrl = baseUrl;
    this.params = params;
    // A null map stays null in both fields rather than being replaced by an empty one.
    this.keptParams = params == null ? null : new HashMap(params);
    this.type = type;
    mode = 2;
  }

  public RequestParams(String operation, WeakHashMap params) {
    this.operation = operation;
    this.params = params;
    this.keptParams = params == null ? null : new HashMap(params);
    mode = 2;
  }


  public String getBaseUrl() {
    return baseUrl;
  }


  public String getOperation() {
    return operation;
  }


  public WeakHashMap getParams() {
    return params;
  }

}
