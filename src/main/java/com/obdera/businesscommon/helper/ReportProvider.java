package com.obdera.businesscommon.helper;

/**
 * Supplies the user, app and device values that reported events carry (see ReportInfo).
 */
public interface ReportProvider {
    String getUserId();

    String getChannelId();

    String getVersionName();

    String getDeviceModel();

    String getOsVersion();

    String getNetworkType();

    String getAppId();

    String getAppVersion();
}
