/*
 * Hands out Retrofit proxies for the plain and Rx interfaces, cached per base URL in two separate
 * maps. Both getters are synchronized, so concurrent callers cannot build duplicate proxies for
 * one URL. Every proxy shares the single OkHttpClient in ClientHolder. That client is created
 * lazily on first use with a configured connect timeout, configured interceptors and the SslConfig
 * socket factory, trust manager and hostname verifier.
 */
package com.obdera.net.http;

import com.obdera.dlconfig.core.ConfigReader;
import com.obdera.net.http.ssl.SslConfig;
import com.obdera.net.http.rx.RxRequestService;
import com.obdera.net.http.usual.RequestService;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitServices {

    private static final Map<String, RequestService> services = new WeakHashMap<>();

    private static final Map<String, RxRequestService> rxServices = new WeakHashMap<>();

    public static synchronized RequestService getService(String baseUrl) {

        RequestService service = services.get(baseUrl);

        if (service != null) {
            return service;
        }
        // Without the RxJava2 adapter this Retrofit can produce only Call return types, which is
        // all RequestService declares.
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(ClientHolder.client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build().create(RequestService.class);

        services.put(baseUrl, service);

        return service;
    }

    public static synchronized RxRequestService getRxService(String baseUrl) {
        RxRequestService service = rxServices.get(baseUrl);
        if (service != null) {
            return service;
        }
        // Same shared client as the plain service, plus the RxJava2 adapter needed for the
        // Observable methods of RxRequestService.
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(ClientHolder.client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(RxRequestService.class);
        rxServices.put(baseUrl, service);
        return service;
    }

    /**
     * 静态内部类持有OkHttpClient，首次使用时才初始化
     */
    private static final class ClientHolder {
        /**
         * The JVM initializes this class only when client is first read, and runs static
         * initializers in declaration order, so timeoutSeconds, builder and interceptors must stay
         * declared before client, which reads them.
         */
        private static final int timeoutSeconds = (Integer) ConfigReader.getConfig("TIME_OUT_SECONDS");
        private static final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        /**
         * The config value is cast to a list of Interceptor; a null or empty list adds no
         * interceptors.
         */
        private static final ArrayList<Interceptor> interceptors = (ArrayList) ConfigReader.getConfig("INTERCEPTOR");
        private static final OkHttpClient client = configureBuilder().connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .sslSocketFactory(SslConfig.getSslSocketFactory(), SslConfig.getTrustManager())
                .hostnameVerifier(SslConfig.getHostnameVerifier()).build();

        /**
         * Adds interceptors in list order, which is the order in which OkHttp runs them for each
         * request.
         */
        private static OkHttpClient.Builder configureBuilder() {
            if (interceptors != null && !interceptors.isEmpty()) {
                for (Interceptor in : interceptors) {
                    builder.addInterceptor(in);
                }
            }
            return builder;
        }
    }
}
