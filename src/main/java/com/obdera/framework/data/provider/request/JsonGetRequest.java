/*
 * Creates a deprecated request with method code 0 for a URL and logs that URL.
 */
package com.obdera.framework.data.provider.request;

import com.obdera.log.Logger;

@Deprecated
public class JsonGetRequest extends BaseRequest {

  public JsonGetRequest(String url) {
    super(0, url);
    Logger.log("JsonGetRequest", "url=%s", url);
  }

}
