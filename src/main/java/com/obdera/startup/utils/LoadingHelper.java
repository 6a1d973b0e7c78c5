package com.obdera.startup.utils;

/** {@link com.obdera.startup.loading.LoadingUtil} under this package's name. */
public class LoadingHelper extends com.obdera.startup.loading.LoadingUtil {
    protected LoadingHelper() {
    }
}
