package com.obdera.startup.ui;

/** {@link com.obdera.startup.loading.LoadingUtil} under this package's name. */
public class ActivityManager extends com.obdera.startup.loading.LoadingUtil {
    protected ActivityManager() {
    }
}
