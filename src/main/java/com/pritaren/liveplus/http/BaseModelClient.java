/*
 * Sends requests through NetRequest using a DataPolicy's URL, headers and params, and returns an
 * RxJava Observable of the response body as a String. post and get subscribe on the io scheduler
 * and deliver on the Android main thread. postSync sets no schedulers, so it runs on the thread
 * that subscribes. Both POST variants serialize the params map to JSON for the body. If
 * serialization throws, the stack trace is printed and the body stays empty.
 */
package com.pritaren.liveplus.http;

import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.liveplus.network.request.NetRequest;
import com.pritaren.liveplus.constants.UrlConstants;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.WeakHashMap;

/**
 * Base for clients that call the classroom host (the liveplushost setting, else UrlConstants.HTTPS_HOST) and emit the raw response body as a String.
 */
public abstract class BaseModelClient {
  private static final String TAG = "BaseModelClient";

  /**
   * 获取域名Host
   */
  private String getHostDomain() {
    // The configured liveplushost property wins; UrlConstants.HTTPS_HOST is used only when that
    // property is absent.
    return com.obdera.dlconfig.util.ConfigHolder.getInstance().getProperty("liveplushost", UrlConstants.HTTPS_HOST);
  }

  /**
   * 数据中心POST通用请求
   */
  public <T> Observable post(DataPolicy policy) {
    WeakHashMap params = policy.getParams();
    //转成json
    String postJson = "";
    // A failed conversion is not rethrown; the request still goes out, with an empty JSON body and
    // the raw params.
    try {
      postJson = JsonParser2.getInstance().toJson(params);
    } catch (final Exception ex) {
      ex.printStackTrace();
    }
    Observable<String> resultData =
        NetRequest.builder()
            .baseUrl(getHostDomain())
            .url(policy.getUrl())
            .params(params)
            .json(postJson)
            .build()
            .post(policy.getHeaders())
            .map(new Function<String, String>() {
              @Override
              public String apply(String jsonStr) {
                return jsonStr;
              }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    return resultData;
  }

  /**
   * 数据中心POST通用请求
   */
  public Observable postSync(DataPolicy policy) {
    WeakHashMap params = policy.getParams();
    //转成json
    String postJson = "";
    try {
      postJson = JsonParser2.getInstance().toJson(params);
    } catch (final Exception ex) {
      ex.printStackTrace();
    }
    // Same request as post, but with no schedulers, so the caller decides where it runs and where
    // results arrive.
    Observable resultData =
        NetRequest.builder()
            .baseUrl(getHostDomain())
            .url(policy.getUrl())
            .params(params)
            .json(postJson)
            .build()
            .post(policy.getHeaders())
            .map(new Function<String, String>() {
              @Override
              public String apply(String jsonStr) {
                return jsonStr;
              }
            });
    return resultData;
  }

  /**
   * 数据中心GET通用请求
   */
  public <T> Observable get(DataPolicy policy) {
    // GET uses only the URL and headers; any params in the policy are ignored.
    Observable<String> resultData =
        NetRequest.builder()
            .baseUrl(getHostDomain())
            .url(policy.getUrl())
            .build()
            .getWithHeaders(policy.getHeaders())
            .map(new Function<String, String>() {
              @Override
              public String apply(String jsonStr) {
                return jsonStr;
              }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    return resultData;
  }
}
