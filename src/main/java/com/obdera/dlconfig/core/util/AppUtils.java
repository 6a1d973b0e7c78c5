package com.obdera.dlconfig.core.util;

/** {@link com.obdera.dlconfig.util.UserInfoUtil} under this package's name. */
public class AppUtils extends com.obdera.dlconfig.util.UserInfoUtil {
    protected AppUtils() {
    }
}
