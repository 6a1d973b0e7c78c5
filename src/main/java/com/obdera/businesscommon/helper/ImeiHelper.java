/*
 * Returns a process-wide cached identifier read through UserInfoUtil.readAndroidId, and falls back
 * to a fixed literal when that read comes back empty.
 */
package com.obdera.businesscommon.helper;

import android.content.Context;
import android.text.TextUtils;

import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.util.UserInfoUtil;

public class ImeiHelper {

    private static String cachedValue = "";

    private static String cachedImei = "";

    /**
     * 优先使用缓存中获取的imei
     */
    public static String getImei(Context context) {
        if (!TextUtils.isEmpty(cachedImei)) {
            return cachedImei;
        }
        String imei = UserInfoUtil.readAndroidId(context);
        if (StringUtils.isEmpty(imei)) {
            imei = "008759598666173";
        }
        // The value is cached after the first call, so the fallback also stays in place for the
        // rest of the process.
        cachedImei = imei;
        return cachedImei;
    }

}
