package com.obdera.dlconfig.util;

/** {@link com.obdera.dlconfig.util.UserInfoUtil} under this package's name. */
public class PackageUtils extends com.obdera.dlconfig.util.UserInfoUtil {
    protected PackageUtils() {
    }
}
