/*
 * Builds and caches Retrofit service proxies keyed by base URL, so repeated lookups for the same
 * host reuse one proxy. getRxService passes the Rx cache and interface type to createService.
 * createService returns a cached entry or builds a Retrofit instance with a scalars converter,
 * adding the RxJava2 call adapter only for the Rx interface. Each newly built proxy gets its own
 * OkHttpClient from createClient, with the shared interceptor, a fresh HttpEventListener per call
 * and a five-second connect timeout.
 */
package com.obdera.liveplus.network.http;

import com.obdera.liveplus.network.core.interceptor.InterceptorProvider;
import com.obdera.liveplus.network.core.listener.HttpEventListener;
import com.obdera.liveplus.network.http.rx.RxRequestService;
import com.obdera.liveplus.network.http.usual.RequestService;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ServiceFactory {

    private static final Map<String, RequestService> services = new WeakHashMap<>();

    private static final Map<String, RxRequestService> rxServices = new WeakHashMap<>();

    public static RxRequestService getRxService(String baseUrl) {
        return createService(baseUrl, rxServices, RxRequestService.class);
    }

    /***
     * 创建Service
     * @Description 若map中没有则新建Service并添加到map
     * @param baseUrl  域名地址
     * @param map      service集合
     * @param callback service接口类型
     */
    @SuppressWarnings("unchecked")
    private static <T> T createService(String baseUrl, Map<String, T> map, Class<T> callback) {

        // On a hit the existing proxy is returned, so the client and adapters chosen when it was
        // first built stay in effect for that base URL.
        T service = map.get(baseUrl);
        if (service != null) {
            return service;
        }
        Retrofit.Builder builder = new Retrofit.Builder();
        // Only the Rx interface declares Observable return types, and Retrofit can adapt those
        // only with this factory; other interfaces use Retrofit's own Call.
        if (RxRequestService.class.equals(callback)) {
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        }
        service = builder.baseUrl(baseUrl)
                .client(createClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build().create(callback);
        map.put(baseUrl, service);
        return service;
    }

    /***
     * 配置okHttpClient
     * @Description 获取自定义okHttpClient
     */
    private static OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //配置拦截器
        builder.addInterceptor(InterceptorProvider.getInterceptor())
                .eventListenerFactory(new EventListener.Factory() {
                    @Override
                    public EventListener create(Call call) {
                        // OkHttp asks the factory once per Call, so every request gets its own
                        // HttpEventListener instance.
                        return new HttpEventListener();
                    }
                })
                .connectTimeout(5L, TimeUnit.SECONDS);
        return builder.build();
    }
}
