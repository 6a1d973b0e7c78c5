package com.obdera.startup.util;

/** {@link com.obdera.startup.loading.LoadingUtil} under this package's name. */
public class ActivityManager extends com.obdera.startup.loading.LoadingUtil {
    protected ActivityManager() {
    }
}
