package com.obdera.liveplus.network.core.interceptor;

import com.pritaren.liveplus.log.LPLog;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The interceptor of the liveplus HTTP client: it logs each request and its answer code.
 */
public class InterceptorProvider {
    private static final String TAG = "LivePlusHttp";

    public static Interceptor getInterceptor() {
        return chain -> {
            Request request = chain.request();
            Response response = chain.proceed(request);
            LPLog.d(TAG, request.method() + " " + request.url() + " -> " + response.code());
            return response;
        };
    }
}
