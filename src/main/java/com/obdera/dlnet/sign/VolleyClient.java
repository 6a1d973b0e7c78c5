/*
 * Routes Volley requests either into a shared RequestQueue or, for URLs the gateway maps, through
 * DoormanRequester to "/doorman/op". Each add method funnels into
 * addToRequestQueueObserverWithParams. That method builds parameters from the GET query or the
 * POST getParams, then uses isGatewayUrl and getGatewayResourcePath (via GatewayPathResolver) to
 * choose a route. A gateway reply goes either raw to a given Observer, or decrypted and pushed
 * back through the original Request's own parse and deliver methods by reflection, so its usual
 * listeners fire. The queue and the doorman client are created on first use and kept in the
 * singleton.
 */
package com.obdera.dlnet.sign;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ClearCacheRequest;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.Volley;
import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.log.Logger;
import com.obdera.dlnet.DoormanRequester;
import com.obdera.dlnet.GatewayConfig;
import com.obdera.dlnet.doorman.DoormanCrypto;
import com.obdera.dlnet.doorman.DoormanRequest;
import com.obdera.dlnet.request.BaseSubscriber;
import com.obdera.dlnet.core.data.provider.request.NetRequest;

import io.reactivex.Observer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VolleyClient {
    /**
     * The JVM builds the instance once, when getInstance first touches this holder class.
     */
    private static class SingletonHolder {
        private static final VolleyClient instance = new VolleyClient();
    }

    public static VolleyClient getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Volley框架 RequestQueue
     */
    private RequestQueue requestQueue;

    /**
     * 定位日志TAG
     */
    public final String TAG = "DLVolleyClient";


    /**
     * 是否是网关返回的请求
     * 返回 gateway/doorman 需要切换主机的url
     */
    public final List<String> gatewayHosts;

    /**
     * Created on the first sendDoormanRequest and reused for every later gateway request.
     */
    private DoormanRequester doormanClient;

    private VolleyClient()  {
        //网关支持的主机地址
        gatewayHosts = Arrays.asList("member.alpha.example/mapi/",
                "member.alpha.example/mapiqb/",
                "managemobile.beta.example/mapi/",
                "member.alpha.example/mobile/",
                "managemobile.beta.example/school/",
                "managemobile.beta.example/analysisApi/",
                "manage.mobile.beta.example/school/",
                "manage.mobile.beta.example/analysisApi/",
                "member.gamma.example/mapi/",
                "member.gamma.example/newApi/",
                "member.delta.example/mapi/",
                "member.delta.example/newApi/",
                "sale.epsilon.example/mapi/",
                "sale.epsilon.example/newApi/",
                "member.delta.example/newApi/",
                "study.alpha.example/");
    }

    public RequestQueue getRequestQueue() {
        // The queue is built and started on the first call only.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(DLBaseApplication.appContext);
            requestQueue.start();
        }
        // Every call, including each plain add through addWithObserver, also queues a
        // ClearCacheRequest over the "volley" folder in the app cache dir.
        File cacheDir = new File(DLBaseApplication.appContext.getCacheDir(), "volley");
        DiskBasedCache cache = new DiskBasedCache(cacheDir);
        ClearCacheRequest clearCacheRequest = new ClearCacheRequest(cache, null);
        requestQueue.add(clearCacheRequest);
        return requestQueue;
    }
    /**
     * Description: 创建一个带tag的请求并添加到请求序列
     *
     * @param req 任意继承volley-Request的类，一般为其子类StringRequest
     * @param tag 请求tag，用于取消请求
     */
    public <T> void addToRequestQueueWithTag(Request<T> req, String tag) {
        Logger.logMessage(TAG, "BaseVolleyApplication addToRequestQueueTag url " + req.getUrl() + " tag " + tag);
        req.setTag(tag);
        addToRequestQueueObserver(req, null);
    }

    /**
     * Description: 创建一个不带tag的请求并添加到请求序列
     *
     * @param req 任意继承volley-Request的类，一般为其子类StringRequest
     */
    public <T> void addToRequestQueue(Request<T> req) {
        Logger.logMessage(TAG, "BaseVolleyApplication addToRequestQueue url " + req.getUrl());
        // Using TAG as the tag lets cancelRequests(TAG) cancel these requests too.
        addToRequestQueueWithTag(req, TAG);
    }

    /**
     * 请求加入队列
     */
    public <T> void addToRequestQueueObserver(Request<T> req, Observer<String> observer) {
        // Parameters are built before routing, even when the request ends up in plain Volley,
        // which does not use them.
        addToRequestQueueObserverWithParams(req, observer, buildRequestParams(req));
    }

    /**
     * 请求加入队列，配置参数
     */
    public <T> void addToRequestQueueObserverWithParams(Request<T> req, Observer<String> observer, Map<String, Object> params) {
        // A request without a tag is tagged TAG, so cancelRequests(TAG) reaches it, but only
        // if it was added to the Volley queue.
        if (req.getTag() == null) {
            req.setTag(TAG);
        }
        String url = req.getUrl();
        Logger.logMessage(TAG, "BaseVolleyApplication addToRequestQueueObserver url " + req.getUrl());

        // An empty URL is dropped: nothing is queued, and neither the observer nor the request's
        // listeners are called.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        //如果是网关返回的请求，走网关
        if (isGatewayUrl(url)) {
            String gatewayPath = getGatewayResourcePath(url);
            // When isGatewayUrl accepts a URL because a host appears elsewhere in it (for example
            // in its query), the resolver, which matches only right after the scheme, returns
            // null, and the request falls back to Volley.
            if (TextUtils.isEmpty(gatewayPath)) {
                addWithObserver(req, observer);
            } else {
                //如果是网关返回的请求，且在网关表中存在映射，走网关
                sendDoormanRequest(req, gatewayPath, observer, params);
            }
        } else {
            addWithObserver(req, observer);
        }
    }

    /** Sent by Volley: a NetRequest hands its reply to the observer too. */
    private <T> void addWithObserver(Request<T> req, Observer<String> observer) {
        // For request types other than NetRequest the observer is ignored, and the reply reaches
        // only the Request's own listeners.
        if (observer != null && req instanceof NetRequest) {
            ((NetRequest) req).setObserver(observer);
        }
        getRequestQueue().add(req);
    }

    /**
     * 请求加入队列，需要支持网关
     */
    protected <T> void sendDoormanRequest(final Request<T> req, String gatewayPath, Observer<String> observer, Map<String, Object> params) {
        if (doormanClient == null) {
            doormanClient = new DoormanRequester();
        }
        String host = null;
        String url = req.getUrl();
        if (!TextUtils.isEmpty(url)) {
            url = url.substring(url.indexOf("//") + 2);
            if (!TextUtils.isEmpty(url) && url.startsWith("study.alpha.example/")) {
                host = GatewayConfig.getJxjyHost();
            }
        }

        //生成请求
        DoormanRequest doormanRequest = doormanClient.buildRequest(TextUtils.isEmpty(host) ?
                        GatewayConfig.getGatewayHost() : host, "/doorman/op")
                .setResourcePath(gatewayPath).setParams(params);

        // With an observer, the observer gets the reply as fetch emits it, not decrypted here, and
        // req's listeners are never called. Without one, the reply is decrypted and delivered
        // through req.
        if (observer != null) {
            //请求并获取结果
            doormanClient.fetch(doormanRequest).subscribe(observer);
        } else {
            //请求并获取结果
            doormanClient.fetch(doormanRequest).subscribe(new BaseSubscriber() {
                @Override
                public void onNext(Object o) {
                    handleResponse((String) o);
                }

                public void handleResponse(String response) {
                    deliverParsedResponse(req, DoormanCrypto.decrypt(response));
                }

                @Override
                public void onError(Throwable e) {
                    // Only the message is kept. The original Throwable is wrapped in a new
                    // VolleyError.
                    deliverError(req, e.getMessage());
                }
            });
        }
    }

    /**
     * 解析返回的结果
     */
    private void deliverParsedResponse(Request request, String response) {
        try {
            // parseNetworkResponse is looked up on Request but invoked on the subclass instance,
            // so the subclass override runs. The NetworkResponse is built only from the decrypted
            // body's UTF-8 bytes.
            Method method = Request.class.getDeclaredMethod("parseNetworkResponse", NetworkResponse.class);
            method.setAccessible(true);
            Response o = (Response) method.invoke(request, new NetworkResponse(response.getBytes("UTF-8")));
            // A null result is delivered as an error.
            if (o.result != null) {
                Method deliverResponse = Request.class.getDeclaredMethod("deliverResponse", Object.class);
                deliverResponse.setAccessible(true);
                deliverResponse.invoke(request, o.result);
            } else {
                deliverError(request, o.error != null ? o.error.getMessage() : null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure above, including decryption, lookup, parse or deliverResponse, ends in
            // deliverError with that exception's message.
            deliverError(request, e.getMessage());
        }
    }

    private void deliverError(Request request, String error) {
        try {
            // If this reflective call fails, the trace is only printed, and the request gets
            // neither a response nor an error.
            Method deliverErrorMethod = Request.class.getDeclaredMethod("deliverError", VolleyError.class);
            deliverErrorMethod.setAccessible(true);
            deliverErrorMethod.invoke(request, new VolleyError(error));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取url网关资源路径
     *
     * @param url 原地址
     * @return 返回网关路径, 如果地址没有映射返回空
     */
    protected String getGatewayResourcePath(String url) {
        String resoucePath = null;
        try {
            resoucePath = GatewayPathResolver.resolveGatewayPath(url);
            Logger.logDetail(TAG, "getGateWayResourcePath resourcePath " + resoucePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //该条件下替换为固定的资源路径
        if (GatewayConfig.isMainSiteDomain() && "+/version40/faq/getBoardListByUserGateway".equals(resoucePath)) {
            resoucePath = "+/faq/interface/getBoardListByUser";
        }
        return resoucePath;
    }

    /**
     * 判断是否是走网关的请求
     *
     * @param url 原地址
     * @return true 表示是网关请求，false表示非网关请求
     */
    protected Boolean isGatewayUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!GatewayConfig.isGatewayOpen()) {
            return false;
        }
        boolean containsUrl = false;
        for (String host : gatewayHosts) {
            if (!TextUtils.isEmpty(host) && url.indexOf(host) > 0) {
                containsUrl = true;
                break;
            }
        }
        return containsUrl && !GatewayConfig.isNoGatewayHost(url);
    }

    @SuppressWarnings("unchecked")
    protected <T> Map<String, Object> buildRequestParams(Request<T> req) {
        Map<String, Object> params = new HashMap<>();

        if (req.getMethod() == Request.Method.GET) {
            //如果是GET请求，从Url中获取参数
            try {
                URL urlBean = new URL(req.getUrl());
                String query = urlBean.getQuery();

                if (!TextUtils.isEmpty(query)) {
                    String[] paraArray = query.split("&");
                    for (String pair : paraArray) {
                        // Only pairs with exactly one "=" and a non-empty value are decoded. "k=",
                        // "flag" and "a=b=c" all map their key to "". A later duplicate key
                        // overwrites an earlier one.
                        if (pair.split("=").length == 2) {
                            String key = pair.split("=")[0];
                            String value = pair.split("=")[1];
                            if (value == null || value.equals("null")) {
                                value = "";
                            }
                            String decodeValue = null;
                            try {
                                // If decoding fails, the trace is printed and the key is stored
                                // with a null value.
                                decodeValue = URLDecoder.decode(value, "UTF-8");
                            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                            params.put(key, decodeValue);
                        } else {
                            params.put(pair.split("=")[0], "");
                        }
                    }
                }
            } catch (MalformedURLException e) {
                Logger.logDetail(TAG, "getGateWayResourcePath MalformedURLException e" + e.getMessage());
            }

            // "etime" is always added for GET, with a null value when the query has no "time".
            params.put("etime", params.get("time"));

        } else if (req.getMethod() == Request.Method.POST) {
            //如果是POST请求，从StringRequest中获取变量
            Map<String, String> postParams = getRequestParams(req);
            if (postParams != null) {
                String time = postParams.get("time");
                if (!TextUtils.isEmpty(time)) {
                    // This writes "etime" into the map that getParams returned before it is copied
                    // into params. For POST, "etime" is added only when "time" is non-empty.
                    postParams.put("etime", time);
                }
                params.putAll(postParams);
            }
        }
        return params;
    }

    private static Map<String, String> getRequestParams(Request request) {
        Map<String, String> result;
        try {
            // getParams is protected on Request and is dispatched to the subclass override. Any
            // failure, such as an AuthFailureError, gives null, and the POST is sent with no
            // params.
            Method getParams = Request.class.getDeclaredMethod("getParams");
            getParams.setAccessible(true);
            result = (Map<String, String>) getParams.invoke(request);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * 取消任务队列
     */
    public void cancelRequests(Object tag) {
        // This does nothing before the queue exists. Doorman requests never enter the queue, so a
        // tag cannot cancel them.
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
            Logger.logFormat(TAG, "取消请求队列: %s", new Object[]{String.valueOf(tag)});
        }
    }

    /**
     * 是否开启网关，且Url为网关支持的域名
     */
    public boolean isGatewayUrlEnabled(String url) {
        // The result matches isGatewayUrl, which already returns false when the gateway is closed.
        return GatewayConfig.isGatewayOpen() && isGatewayUrl(url);
    }
}
