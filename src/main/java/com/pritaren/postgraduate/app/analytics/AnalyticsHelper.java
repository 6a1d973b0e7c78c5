/*
 * Sends analytics events through EventReporter after adding fixed fields. reportEvent copies the
 * caller's map, adds the "enttance" marker and a user label from getUserId, and sends only when
 * DLBaseApplication.appContext is set. reportEntrance sends the event "entr_kjwapp" with the
 * device model.
 */
package com.pritaren.postgraduate.app.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.helper.DeviceInfoHelper;
import com.obdera.businesscommon.helper.EventReporter;
import com.obdera.businesscommon.helper.ReportInfo;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsHelper {
    public static String userId = "";
    public static String lastUserId = "";
    public static String lastTag = "";

    public AnalyticsHelper() {
    }

    public static void sendEvent(Context context, String tag, Map<String, String> params) {
        EventReporter.sendEvent(context, tag, params);
    }

    public static void reportEvent(String tag, Map<String, String> param) {
        Map<String, String> extMap = new HashMap();
        if (param != null && !param.isEmpty()) {
            extMap.putAll(param);
        }

        extMap.put("enttance", "enttance");
        extMap.put("user_id", getUserId());
        if (DLBaseApplication.appContext != null) {
            sendEvent(DLBaseApplication.appContext, tag, extMap);
        }

    }

    /**
     * Picks a label in order: "weidengluyonghu" when ReportInfo has no user id, else the static
     * userId if it is set and is not that label, else "oldyonghu". For example, a ReportInfo id of
     * "42" with userId "" gives "oldyonghu".
     */
    public static String getUserId() {
        if (TextUtils.isEmpty(ReportInfo.getInstance().getUserId())) {
            return "weidengluyonghu";
        } else if (!TextUtils.isEmpty(userId) && !"weidengluyonghu".equals(userId)) {
            return userId;
        } else {
            return "oldyonghu";
        }
    }

    public static void reportEntrance() {
        Map<String, String> extMap = new HashMap();
        extMap.put("enttance", "enttance");
        extMap.put("phonemodel", DeviceInfoHelper.getDeviceModel());
        sendEvent(DLBaseApplication.appContext, "entr_kjwapp", extMap);
    }
}
