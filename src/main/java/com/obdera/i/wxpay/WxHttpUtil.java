/*
 * Builds a signed order-request URL and fetches it with an HTTP GET. buildOrderRequest puts time,
 * totalFee, bankId (the appId) and a pkey digest into the query through StringUtils.buildUrl.
 * httpGet sends that URL with the user's authorization header and returns the body as text, or
 * null on any failure. Each httpGet call builds its own client from createHttpClient and shuts it
 * down before returning.
 */
package com.obdera.i.wxpay;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obdera.dlconfig.util.DateFormats;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.util.UserInfoUtil;
import com.obdera.dlconfig.dlutil.crypto.DigestUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class WxHttpUtil {

    public static String buildOrderRequest(String url, String key, String appId, String totalFee, String sid) {

        // Only appId and totalFee are checked here; sid appears only in this log line and never in
        // the URL.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(totalFee)) {
            Log.e("WXPay", String.format("param has null.appid=%s,sid=%s,totalFee=%s", appId, sid, totalFee));
            return null;
        }
        Map<String, String> params = new HashMap<>();
        // The time is formatted once, so the same value is sent as a parameter and fed into the
        // digest.
        String time = DateFormats.format(new Date());
        params.put("time", time);
        params.put("totalFee", totalFee);
        params.put("bankId", appId);
        // The parts are joined with no separators in this fixed order. For example, appId "a1",
        // totalFee "100" and time T give the digest input "a1100" + T + key.
        String pKey = DigestUtil.digest(appId + totalFee + time + key);
        params.put("pkey", pKey);

        return StringUtils.buildUrl(url, params);
    }


    public static String httpGet(Context context, String urlStr) {

        if (urlStr == null || urlStr.length() == 0) {
            Log.e("WXPayer", "httpGet, url is null");
            return null;
        }

        HttpClient httpClient = createHttpClient();
        HttpGet httpGet = new HttpGet(urlStr);

        // Every request carries the current user's authorization value from UserInfoUtil.
        httpGet.setHeader("authorization", UserInfoUtil.getAuthorization(context));
        String result = null;
        try {
            HttpResponse resp = httpClient.execute(httpGet);
            // A non-200 status returns null. A 200 response with an empty body also yields null,
            // through result staying unset.
            if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                byte[] respData = EntityUtils.toByteArray(resp.getEntity());
                if (respData != null && respData.length != 0) {
                    // Decoded with the platform default charset, not with the UTF-8 set in the
                    // client params.
                    result = new String(respData);
                }
            } else {
                Log.e("WXPayer", "httpGet fail, status code = " + resp.getStatusLine().getStatusCode());
                return null;
            }
        } catch (Exception e) {
            Log.e("WXPayer", "httpGet exception, e = " + e.getMessage());
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, early returns included, so each client serves exactly one
            // request.
            httpClient.getConnectionManager().shutdown();
        }

        return result;
    }

    /**
     * Sets HTTP/1.1 with UTF-8 content, registers http on 80 and https on 443 with the default SSL
     * factory, and uses a thread-safe connection manager. If any step throws, it returns a plain
     * DefaultHttpClient instead.
     */
    private static HttpClient createHttpClient() {
        try {
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
            HttpParams httpParams = new BasicHttpParams();
            HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(httpParams,
                    "UTF-8");
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http",
                    PlainSocketFactory.getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", sf, 443));
            ClientConnectionManager ccm = new ThreadSafeClientConnManager(
                    httpParams, schemeRegistry);

            return new DefaultHttpClient(ccm, httpParams);
        } catch (Exception e) {
            return new DefaultHttpClient();
        }
    }
}
