/*
 * Supplies the app, device and user values that EventReporter attaches to tracking events, handing
 * each request to a ReportProvider created along with the singleton. The singleton is created
 * lazily on the first getInstance call. Each getter returns the provider's value, or an empty
 * string when the provider is null.
 */
package com.obdera.businesscommon.helper;

/**
 * 获取上报需要的相关信息
 */

public class ReportInfo {

    protected static ReportInfo instance;

    public static ReportInfo getInstance() {
        if (instance == null) {
            instance = new ReportInfo();
        }
        return instance;
    }

    /**
     * The app's values (AppReportProvider). Callers get null only if the provider itself returns it.
     */
    private ReportProvider provider = new AppReportProvider();

    public String getUserId() {
        // The field starts as an AppReportProvider, so the empty-string fallback applies only if
        // it is later set to null.
        if (provider != null) {
            return provider.getUserId();
        }
        return "";
    }

    public String getChannelId() {
        if (provider != null) {
            return provider.getChannelId();
        }
        return "";
    }

    public String getVersionName() {
        if (provider != null) {
            return provider.getVersionName();
        }
        return "";
    }

    public String getDeviceModel() {
        if (provider != null) {
            return provider.getDeviceModel();
        }
        return "";
    }

    public String getOsVersion() {
        if (provider != null) {
            return provider.getOsVersion();
        }
        return "";
    }

    public String getNetworkType() {
        if (provider != null) {
            return provider.getNetworkType();
        }
        return "";
    }

    public String getAppId() {
        if (provider != null) {
            return provider.getAppId();
        }
        return "";
    }

    public String getAppVersion() {
        if (provider != null) {
            return provider.getAppVersion();
        }
        return "";
    }

}
