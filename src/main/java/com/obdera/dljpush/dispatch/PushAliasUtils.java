/*
 * Clears the stored push uid and sets the alias to the device id, then sends a login report with
 * arguments "" and "1".
 */
package com.obdera.dljpush.dispatch;

import android.content.Context;

import com.obdera.businesscommon.helper.DeviceInfoHelper;
import com.obdera.dljpush.PushManager;
import com.obdera.dlnet.core.request.report.LoginReportRequest;
import com.obdera.log.Logger;

/**
 * Description : 别名工具类
 */
public class PushAliasUtils {

    /**
     * 清除Alias
     */
    public static void clearAliasAndTags(Context context) {

        Logger.log("JpushUtils", "cleanJpushAliasAndTags");

        String mid = DeviceInfoHelper.getDeviceId2(context);
        Logger.log("JpushUtils", "mid：" + mid);
        PushManager.getInstance().setJpushUid("");
        PushManager.getInstance().setAlias(context, mid);
        try {
            // Only the constructor is called; any exception it throws is printed and ignored, so
            // the alias reset above still stands.
            new LoginReportRequest("", "1", context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
