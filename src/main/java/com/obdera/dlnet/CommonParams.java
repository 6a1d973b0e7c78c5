/*
 * Adds shared request data to outgoing OkHttp requests and reads query strings into maps. Both add
 * methods take the COMMON_PARAMS map from configuration: addCommonParams appends it as URL query
 * parameters and addPostParams as form fields. Both also attach authorization and User-Agent
 * headers, whose values are read once when the class loads. parseQuery splits a URL's query into
 * decoded values.
 */
package com.obdera.dlnet;

import android.net.Uri;
import android.text.TextUtils;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.helper.DeviceInfoHelper;
import com.obdera.dlconfig.core.ConfigReader;

import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class CommonParams {

    public static boolean enabled = true;
    private static String userAgent;
    private static String authorization;

    static {
        // Runs once, on first use of the class, so DLBaseApplication.appContext must be set before
        // then; these cached values never change afterwards.
        userAgent = DeviceInfoHelper.getUserAgent(DLBaseApplication.appContext);
        authorization = DeviceInfoHelper.getAuthorization(DLBaseApplication.appContext);
    }

    /**
     * 将公共参数添加到URL中
     * @param request
     * @return
     */
    public static Request addCommonParams(Request request) {
        String url = request.url().toString();
        // Read on every call. A missing or non-Map value returns the request unchanged, without
        // the two headers.
        Object config = ConfigReader.get("COMMON_PARAMS");
        if (config == null || !(config instanceof Map)) {
            return request;
        }
        Map<String, String> commonParams = (Map<String, String>) config;
        if (url != null) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> m : commonParams.entrySet()) {
                // Appends without replacing: a URL holding a=1 plus an entry a=2 ends with
                // a=1&a=2.
                builder.appendQueryParameter(m.getKey(), m.getValue());
            }
            String newUrl = builder.toString();
            // addHeader appends, so a request that already has either header gets a second value.
            return request.newBuilder().addHeader("authorization", authorization).addHeader("User-Agent", userAgent).url(newUrl).build();
        } else {
            return request;
        }
    }

    /**
     * 将公共参数添加到Post请求中
     * @param request
     * @return
     */
    public static Request addPostParams(Request request) {
        Object config = ConfigReader.get("COMMON_PARAMS");
        if (config != null && config instanceof Map) {
            Map<String, String> commonParams = (Map<String, String>) config;
            RequestBody requestBody = request.body();
            if (requestBody instanceof FormBody) {
                // Post请求中，request的body为表单时，才添加公共请求参数
                FormBody.Builder newFormBody = new FormBody.Builder();
                FormBody formBody = (FormBody) requestBody;
                for (int i = 0; i < formBody.size(); i++) {
                    // Existing pairs are copied already encoded so they are not encoded twice; add
                    // below encodes only the new ones.
                    newFormBody.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                }
                // With an empty map the form request falls through to the last return unchanged,
                // without headers.
                if (commonParams.size() > 0) {
                    // 公共参数不为空时，才加入公共参数
                    for (Map.Entry<String, String> m : commonParams.entrySet()) {
                        newFormBody.add(m.getKey().toString(), m.getValue().toString());
                    }
                    formBody = newFormBody.build();
                    return request.newBuilder().addHeader("authorization", authorization).addHeader("User-Agent", userAgent).post(formBody).build();
                }
            } else {
                // Any other body, a null body included, keeps its content and only gains the two
                // headers.
                return request.newBuilder().addHeader("authorization", authorization).addHeader("User-Agent", userAgent).build();
            }
        }
        return request;
    }

    /**
     * 获取URL中的请求参数
     * @param url
     * @return
     */
    public static Map<String, Object> parseQuery(String url) {
        if (TextUtils.isEmpty(url)) {
            // Empty input gives null; a malformed URL is caught before anything is stored and
            // gives an empty map.
            return null;
        }
        Map<String, Object> queryParams = new HashMap<>();
        try {
            URL srcUrl = new URL(url);
            String query = srcUrl.getQuery();
            if (!TextUtils.isEmpty(query)) {
                String[] params = query.split("&");
                for (String param : params) {
                    // a=b gives two parts. a=b=c gives three, and a or a= give one, so those keys
                    // map to an empty string. Keys stay undecoded, and a repeated key keeps its
                    // last value.
                    String[] pairs = param.split("=");
                    String key = param.split("=")[0];
                    if (pairs.length == 2) {
                        String value = param.split("=")[1];
                        String result = "";
                        if (!TextUtils.isEmpty(value)) {
                            if (value.equals("null")) {
                                result = "null";
                            } else {
                                try {
                                    result = URLDecoder.decode(value, "UTF-8");
                                } catch (IllegalArgumentException e) {
                                    // A malformed escape such as %zz keeps the raw text.
                                    result = value;
                                }
                            }
                        }
                        queryParams.put(key, result);
                    } else {
                        queryParams.put(key, "");
                    }
                }
            }

            Object time = queryParams.get("time");
            if (time != null) {
                // The time value is mirrored under etime.
                queryParams.put("etime", time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return queryParams;
    }
}
