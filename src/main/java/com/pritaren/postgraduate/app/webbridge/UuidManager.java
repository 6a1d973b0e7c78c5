/*
 * Makes sure the stored cookie string carries a bdp_uuid entry. fetchUuid checks the cookies, then
 * the UUID cached in AppConfig, then, when online, requests one from the configured UUID_API. Each
 * value found goes through saveUuid, which caches it, reports it as the analytics user id and
 * appends it to the cookies; ApiHelper.addCommonParams is called afterwards.
 */
package com.pritaren.postgraduate.app.webbridge;

import android.text.TextUtils;

import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.log.Logger;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlnet.http.core.request.SimpleRequest;
import com.pritaren.postgraduate.app.analytics.AnalyticsManager;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.ui.ModelApplication;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UuidManager {
    /**
     * 获取cookies
     */
    public static String getUuid() {
        // Returns the whole cookie string, not only the UUID value.
        String cookies = AppPreferences.getInstance().getCookies();
        return cookies;
    }

    /**
     * 判断cookies中是否有UUID
     */
    public static boolean hasUuid() {
        String cookies = getUuid();
        // A plain substring test: any cookie text containing "bdp_uuid" counts.
        if (cookies.contains("bdp_uuid")) {
            return true;
        }
        return false;
    }

    /**
     * 获取设备的UUID
     */
    public static void fetchUuid() {
        // 判断是否已经存储UUID
        if (hasUuid()) {
            ApiHelper.addCommonParams();
            return;
        }
        String deviceId = AppConfig.getInstance().getUuid();
        if (!TextUtils.isEmpty(deviceId)) {
            // 文件缓存存在，直接保存到cookies中
            saveUuid(deviceId);
            ApiHelper.addCommonParams();

        } else {
            // Offline with no cached UUID, nothing is saved and addCommonParams is not called.
            if (NetworkUtil.isConnected(ModelApplication.getAppContext())) {
                // 如果没有获取到UUID调用接口获取
                HashMap<String, String> params = new HashMap<>();
                params.put("uid", AppState.getUid());
                new SimpleRequest(0, com.obdera.dlconfig.util.ConfigHolder.getInstance().getProperties().getProperty("UUID_API", ""), params) {
                    @Override
                    public void onSuccess(String response) {
                        // If a UUID was cached while the request was pending, this response is
                        // ignored.
                        if (!TextUtils.isEmpty(AppConfig.getInstance().getUuid())) {
                            return;
                        }
                        // Parentheses are stripped so a wrapped body such as ({"uuid":"x"}) parses
                        // as plain JSON; a parse failure leaves an empty UUID, which saveUuid
                        // ignores.
                        String json = response.replace("(", "").replace(")", "");
                        String uuid = "";
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            uuid = jsonObject.optString("uuid");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // addCommonParams still runs when the UUID is empty.
                        saveUuid(uuid);
                        ApiHelper.addCommonParams();
                    }

                    @Override
                    public void onFailure(String message) {
                        Logger.debug("HttpCookiseUtils", "===failCallBack+s=>" + message);
                    }
                }.send();
            }
        }
    }

    /**
     * @param uuid UUID
     */
    private static void saveUuid(String uuid) {
        if (hasUuid()) {
            return;
        }
        String cookies = getUuid();
        StringBuffer cookiesBf = new StringBuffer();
        cookiesBf.append(cookies);
        // An empty UUID leaves the cookies and caches unchanged.
        if (!StringUtils.isEmpty(uuid)) {
            // 缓存UUID
            AppConfig.getInstance().setUuid(uuid);
            AnalyticsManager.getInstance().setUserId(uuid);
            // Existing cookies get a ";" separator first: "a=1" with UUID "u1" becomes
            // "a=1;bdp_uuid=u1;".
            if (!StringUtils.isEmpty(cookies)) {
                cookiesBf.append(";");
            }
            cookiesBf.append("bdp_uuid").append("=").append(uuid).append(";");
            AppPreferences.getInstance().setCookies(cookiesBf.toString());
        }
    }
}
