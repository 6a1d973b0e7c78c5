/*
 * Builds string-keyed parameter maps for analytics events and holds the report entry points, whose
 * bodies are empty, so nothing is sent from here. buildTrackingParams adds only non-empty values,
 * each under a fixed Chinese key. buildPageParams fills the page and guide fields from the static
 * guide state in HomeAnalytics, and may add one caller-named extra pair.
 */
package com.obdera.dllogin.analytics;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @Note 事件统计工具类
 */
public class AnalyticsReporter {

    // 空实现，不上报
    public static void reportPageEvent(String eventName, String tabName, String moduleName) {
    }

    // 空实现，不上报
    public static void reportEvent(String event, Map<String, String> params) {
    }

    /**
     * eventName becomes the page field. The extra pair is added only when both tabName and
     * moduleName are non-empty, so ("P", "tab", "") adds no extra key; tabName is used as the key
     * itself.
     */
    public static Map<String, String> buildPageParams(String eventName, String tabName, String moduleName) {
        Map<String, String> map = buildTrackingParams(eventName, "", "", "", HomeAnalytics.getGuideId(), HomeAnalytics.getGuideName());
        if (!TextUtils.isEmpty(tabName) && !TextUtils.isEmpty(moduleName)) {
            map.put(tabName, moduleName);
        }
        return map;
    }

    /**
     * Returns a fresh mutable HashMap so callers can add their own keys. Null or empty arguments
     * are skipped, so six empty arguments give an empty map.
     */
    public static Map<String, String> buildTrackingParams(String pageTitle, String tabName, String secondTabName, String module, String guideId, String guideName) {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(pageTitle)) {
            map.put("所在页面", pageTitle);
        }
        if (!TextUtils.isEmpty(tabName)) {
            map.put("所在tab页", tabName);
        }
        if (!TextUtils.isEmpty(secondTabName)) {
            map.put("所在二级tab页", secondTabName);
        }
        if (!TextUtils.isEmpty(module)) {
            map.put("所在模块", module);
        }

        if (!TextUtils.isEmpty(guideId)) {
            map.put("辅导ID", guideId);
        }
        if (!TextUtils.isEmpty(guideName)) {
            map.put("辅导名称", guideName);
        }
        return map;
    }

}
