/*
 * Reports home-page enter, navigation-click and back events through AnalyticsReporter, tagging
 * each with the guide id and name kept in public static fields. Each method builds a map with
 * AnalyticsReporter's builders, adds any click-specific keys and then calls reportEvent; the two
 * click methods also write a debug log. While the guide fields are empty they add no keys to the
 * map.
 */
package com.obdera.dllogin.analytics;

import com.obdera.log.Logger;
import com.obdera.dlconfig.util.StringUtils;

import java.util.Map;

/**
 * @Note 首页数据统计的工具类
 */
public class HomeAnalytics {

    /**
     * Public and mutable: any caller may assign it, and every event built in this class reads its
     * current value at call time.
     */
    public static String guideId = "";

    public static String guideName = "";

    private static String defaultTab = "推荐";

    private static String defaultSource = "";

    public static String getGuideId() {
        return guideId;
    }

    public static String getGuideName() {
        return guideName;
    }

    /**
     * 页面埋点统计
     *
     * @param pageTitle 页面名称
     */
    public static void trackPageEnter(String pageTitle) {
        // Passes an empty tab and module, so no extra pair is added to the page map.
        trackPageEnterWithParams(pageTitle, "", "");
    }

    /**
     * 页面埋点统计
     *
     * @param pageTitle  页面名称
     * @param tabName    附加参数名，与 moduleName 同时非空时才添加
     * @param moduleName 附加参数值
     */
    public static void trackPageEnterWithParams(String pageTitle, String tabName, String moduleName) {
        Map<String, String> map = AnalyticsReporter.buildPageParams(pageTitle, tabName, moduleName);
        AnalyticsReporter.reportEvent("APP-进入-页面", map);
    }

    /**
     * 按钮埋点统计
     *
     * @param pageTitle 页面名称
     * @param btnName   按钮名称
     */
    public static void trackNavButtonClick(String pageTitle, String btnName) {
        Map<String, String> map = AnalyticsReporter.buildTrackingParams(pageTitle, "", "", "", guideId, guideName);
        // Put after building and without a check, so the button name key is present even when
        // btnName is null or empty, unlike the filtered builder fields.
        map.put("按钮名称", btnName);
        AnalyticsReporter.reportEvent("APP-点击-功能导航按钮", map);
        Logger.debug("HomeAnalysisUtils", " btnName = " + btnName);
    }

    /**
     * tab导航按钮按钮统计，用于首页列表内导航埋点统计
     *
     * @param pageTitle 所在页面
     * @param tabName   所在tab页
     * @param moduleName 所在模块
     * @param btnName    按钮名称
     * @param indexStr   在模块中位置
     */
    public static void trackTabButtonClick(String pageTitle, String tabName, String moduleName, String btnName, String indexStr) {
        Map<String, String> map = AnalyticsReporter.buildTrackingParams(pageTitle, tabName, "", moduleName, guideId, guideName);
        map.put("按钮名称", btnName);
        // The position is added only when non-empty, so a missing index leaves no key at all.
        if (!StringUtils.isEmpty(indexStr)) {
            map.put("index", indexStr);
        }
        AnalyticsReporter.reportEvent("APP-点击-功能导航按钮", map);
        Logger.debug("HomeAnalysisUtils", "tabName " + tabName + " module = " + moduleName + " btnName = " + btnName + " indexStr = " + indexStr);
    }

    /**
     * 返回埋点统计
     *
     * @param pageTitle 所在页面
     */
    public static void trackBackClick(String pageTitle) {
        // The back event carries only the page and guide fields; tab and module are passed as
        // empty.
        AnalyticsReporter.reportEvent("APP-点击-返回", AnalyticsReporter.buildTrackingParams(pageTitle, "", "", "", guideId, guideName));
    }
}
