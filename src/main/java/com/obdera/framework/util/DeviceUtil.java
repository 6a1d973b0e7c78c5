/*
 * Re-exports the dlconfig device helpers here and adds a device id lookup.
 */
package com.obdera.framework.util;

/** {@link com.obdera.dlconfig.util.DeviceUtil} under this package's name. */
public class DeviceUtil extends com.obdera.dlconfig.util.DeviceUtil {
    protected DeviceUtil() {
    }

    /**
     * Delegates to UserInfoUtil.
     */
    public static String getDeviceId(android.content.Context context) {
        return com.obdera.dlconfig.util.UserInfoUtil.getDeviceId(context);
    }
}
