/*
 * Implements ReportProvider by passing each request on to UserInfoUtil, with
 * DLBaseApplication.appContext as the Context for channel, version name, network type and app id.
 * Nothing is cached, so each call reads the current value, and the calls that take a context rely
 * on appContext being set before they run.
 */
package com.obdera.businesscommon.helper;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.dlconfig.util.UserInfoUtil;

/**
 * The values reported events carry, read from the app's settings and the device.
 */
public class AppReportProvider implements ReportProvider {

    @Override
    public String getUserId() {
        return UserInfoUtil.getUid();
    }

    @Override
    public String getChannelId() {
        return UserInfoUtil.getChannel(DLBaseApplication.appContext);
    }

    @Override
    public String getVersionName() {
        return UserInfoUtil.getVersionName(DLBaseApplication.appContext);
    }

    @Override
    public String getDeviceModel() {
        return UserInfoUtil.getPhoneModel();
    }

    @Override
    public String getOsVersion() {
        return UserInfoUtil.getSystemVersion();
    }

    @Override
    public String getNetworkType() {
        return UserInfoUtil.getNetworkType(DLBaseApplication.appContext);
    }

    @Override
    public String getAppId() {
        return UserInfoUtil.getAppId(DLBaseApplication.appContext);
    }

    @Override
    public String getAppVersion() {
        return UserInfoUtil.getAppVersion();
    }
}
