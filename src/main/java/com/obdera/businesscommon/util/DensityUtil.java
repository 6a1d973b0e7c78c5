package com.obdera.businesscommon.util;

import com.obdera.businesscommon.DLBaseApplication;

/**
 * dp/px conversions against the application's display (the one type is DeviceUtil).
 */
public class DensityUtil extends com.obdera.dlconfig.util.DeviceUtil {

    public static int dp2px(float dp) {
        return dp2px(DLBaseApplication.appContext, dp);
    }
}
