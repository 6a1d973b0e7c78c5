/*
 * Records HTTP calls passing through an OkHttp client into CaptureStore, for the on-device capture
 * screens to read. The interceptor first lets the call proceed, then, only when CaptureSettings
 * reports capture as enabled, builds one entry: method, status code, start time, duration, url,
 * request parameters and a copy of the response body. For POST requests the body is read as UTF-8
 * text, and a JSON body with a resourcePath field swaps which url is listed. Any exception thrown
 * while recording is caught and printed, so the response always reaches the caller unchanged.
 */
package com.obdera.accmobile.httpcapture;

import com.obdera.accmobile.httpcapture.utils.CaptureSettings;
import com.obdera.accmobile.httpcapture.utils.JsonUtils;
import com.obdera.accmobile.httpcapture.manager.CaptureStore;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * @Description 接口拦截器
 */

public class CaptureInterceptor implements Interceptor {
    /**
     * Kept for the life of the interceptor and used only to parse POST bodies that pass the JSON
     * check.
     */
    private final JsonParser parser = new JsonParser();


    @Override
    public Response intercept(Chain chain) throws IOException {
        // The start time is taken before proceed, so the duration covers the network round trip
        // and every interceptor further down the chain.
        long begin = System.currentTimeMillis();
        Request request = chain.request();
        // Proceed sits outside the try, so a network IOException goes straight to the caller; only
        // the recording step is guarded.
        Response response = chain.proceed(request);
        try {
            logRequest(request, response, begin);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    private void logRequest(Request request, Response response, long begin) throws IOException {
        boolean isOpen = CaptureSettings.isEnabled();
        if (!isOpen || null == request) return;

        // The comparison ignores case, and only POST bodies are read; PUT, DELETE and the rest
        // fall into the same branch as GET.
        boolean isPost = "post".equalsIgnoreCase(request.method());
        String url;
        String params = "";
        String resouceUrl = "";
        if (isPost) {
            RequestBody body = request.body();
            params = readBody(body);
            // When a JSON body has resourcePath, that value becomes the listed url and the real
            // request url goes to resourceUrl. JSON without resourcePath is stored with the real
            // request url.
            if (JsonUtils.isValidJson(params)) {
                JsonObject jsonObject = parser.parse(params).getAsJsonObject();
                if (jsonObject.get("resourcePath") != null) {
                    url = jsonObject.get("resourcePath").getAsString();
                    resouceUrl = request.url().toString();
                } else {
                    url = request.url().toString();
                }
            } else {
                url = request.url().toString();
            }
        } else {
            url = request.url().toString();
            // Non-POST calls store a fixed placeholder text rather than their query string.
            params = "未配置params";
        }
        // For example, with begin 1000 and end 1250 the duration is stored as "250ms"; reading the
        // response copy below happens after end and is not counted.
        long end = System.currentTimeMillis();
        CaptureStore.getInstance().builder()
                .setMethod(request.method())
                .setStatusCode(String.valueOf(response.code()))
                .setResourceUrl(resouceUrl)
                .setTime(formatTime(begin))
                .setDuration(end - begin + "ms")
                .setUrl(url)
                .setParams(params)
                .setResponseBody(response.peekBody(Long.MAX_VALUE).string())
                .save();
    }

    /**
     * Writes the whole request body into an in-memory buffer and decodes it as UTF-8.
     */
    private String readBody(RequestBody body) throws IOException {
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return buffer.readUtf8();
    }


    /**
     * Keeps only the clock time in the default time zone, such as 14:05:09, and builds a new
     * formatter per call instead of sharing one across threads.
     */
    private String formatTime(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        return format.format(date);
    }


}
