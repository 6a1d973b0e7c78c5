/*
 * Deprecated abstract request whose constructor only forwards the method code and URL to
 * NetRequest.
 */
package com.obdera.framework.data.provider.request;

@Deprecated
public abstract class BaseRequest extends com.obdera.dlnet.core.data.provider.request.NetRequest {

  public BaseRequest(int method, String url) {
    super(method, url);
  }
}
