package com.obdera.dlconfig.core.util;

/** {@link com.obdera.dlconfig.base.util.ActivityUtil} under this package's name. */
public class ActivityUtil extends com.obdera.dlconfig.base.util.ActivityUtil {
    protected ActivityUtil() {
    }
}
