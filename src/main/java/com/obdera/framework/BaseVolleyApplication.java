/*
 * A base Application that publishes itself and its context in static fields during onCreate. It
 * routes Volley requests through the VolleyClient singleton in one of three ways: plainly, under a
 * tag, or with an Rx observer. In the observer case, a parameter map built from the request goes
 * along with it. For JsonGetRequest, that map comes from the URL query string; for
 * JsonPostRequest, it comes from getParams. Both paths copy the "time" entry into "etime".
 * getInstance returns null until onCreate has run.
 */
package com.obdera.framework;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.dlnet.sign.VolleyClient;
import com.obdera.framework.data.provider.request.JsonGetRequest;
import com.obdera.framework.data.provider.request.JsonPostRequest;
import com.obdera.log.Logger;

import io.reactivex.Observer;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 类描述：项目中的Application基类
 */
@Deprecated
public abstract class BaseVolleyApplication extends DLBaseApplication {
	public final String tag2 = "BaseVolleyApplication";
	private static ActivityManager2 activityManager;
	private static BaseVolleyApplication instance;
	/** The application context, for the request classes. */
	public static Context context;

	public static synchronized BaseVolleyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		// The context is published before super.onCreate, so code run by the base class's onCreate
		// can already read it. The instance itself is set only afterwards.
		context = this;
		super.onCreate();
		instance = this;
	}

	/**
	 * 描述：把请求加入到请求队列，并标记请求为指定的tag.
	 * 
	 * @参数： req
	 * @参数： tag
	 */
	public <T> void addToRequestQueueTag(Request<T> req, String tag) {
		Logger.info(tag2, "BaseVolleyApplication addToRequestQueueTag url "
				+ req.getUrl() + " tag " + tag);
		VolleyClient.getInstance().addToRequestQueueWithTag(req, tag);
	}

	/**
	 * 描述：加入到请求队列
	 * 
	 * @参数： req
	 */
	/** Queues the request; its reply goes to the observer. */
	public <T> void addToRequestQueue(Request<T> req, Observer<String> response) {
		// This overload is identical to addToRequestQueueRx; the observer receives the reply as a
		// String.
		addToRequestQueueRx(req, response);
	}

	public <T> void addToRequestQueue(Request<T> req) {
		Logger.info(tag2, "BaseVolleyApplication addToRequestQueue url "
				+ req.getUrl());
		VolleyClient.getInstance().addToRequestQueue(req);
	}

	/**
	 * 将网络请求放入请求队列中
	 * 
	 * @param req
	 *            请求
	 * @param response
	 *            Rx回调
	 * @param <T>
	 */
	public <T> void addToRequestQueueRx(Request<T> req, Observer<String> response) {
		// The map from buildRequestParams is passed alongside the request for the client to use.
		VolleyClient.getInstance().addToRequestQueueObserverWithParams(req, response, buildRequestParams(req));
	}

	/**
	 * 描述：实现静态访问activityManager
	 */
	protected void initActivityManager() {
		// The shared ActivityManager2 is fetched on first use, and that same instance is returned
		// on every later call.
		if (activityManager == null) {
			activityManager = ActivityManager2.getInstance();
		}
	}

	/**
	 * 描述：初始化全局变量
	 * 
	 * @描述 public 返回 ActivityManager2
	 */
	public ActivityManager2 getActivityManager2() {
		initActivityManager();
		return activityManager;
	}

	/**
	 * 描述：取消指定tag的请求
	 */
	public void cancelRequests(Object tag) {
		VolleyClient.getInstance().cancelRequests(tag);
	}


    /**
     * Builds a flat name-to-value map from the request. Requests that are neither JsonGetRequest
     * nor JsonPostRequest get an empty map.
     */
    private  <T> Map<String, Object> buildRequestParams(Request<T> request) {
        Map<String, Object> cacheKeyMap;
        cacheKeyMap = new HashMap<>();
        if(request instanceof JsonGetRequest) {
            try {
                URL url = new URL(request.getUrl());
                String query = url.getQuery();// 获取查询字符串
                // name1=value&name2=value2&name3=Chinese，查询字符串不包好'?'和锚点
                if (!TextUtils.isEmpty(query)) {
                    // Each pair is split on "=". For example, "a=1&b=&c&d=x=y" gives a="1", b="",
                    // c="" and d="". A pair like "b=" splits into a single element, and a pair
                    // with two "=" signs splits into three, so both fall to the else branch.
                    String[] arr = query.split("&");
                    for (String str : arr) {
                        if (str.split("=").length == 2) {
                            String strName = str.split("=")[0];
                            String strValue = str.split("=")[1];
                            // The literal text "null" is treated as an empty value.
                            if (strValue == null || strValue.equals("null")) {
                                strValue = "";
                            }
                            String decodedValue = null;
                            try {
                                // If decoding fails, for example on a stray "%", decodedValue
                                // stays null and the key is stored with a null value.
                                decodedValue = URLDecoder.decode(strValue,"UTF-8");
                            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                            cacheKeyMap.put(strName, decodedValue);
                        } else {
                            cacheKeyMap.put(str.split("=")[0], "");
                        }
                    }
                }
            } catch (MalformedURLException e) {
                Logger.error(tag2, "getGateWayResourcePath MalformedURLException e"+e.getMessage());
            }
            // "etime" mirrors "time", and is stored as null when no "time" parameter was parsed.
            cacheKeyMap.put("etime",cacheKeyMap.get("time"));
        }else if(request instanceof JsonPostRequest) {
            Map<String, String> params = ((JsonPostRequest) request).getParams();
            if (params != null) {
                String etime = params.get("time");
                if(!TextUtils.isEmpty(etime)) {
                    // "etime" is written into the map returned by getParams before that map is
                    // copied, and only when "time" is non-empty.
                    params.put("etime",etime);
                }
                cacheKeyMap.putAll(params);
            }
        }
        return cacheKeyMap;
    }

}
