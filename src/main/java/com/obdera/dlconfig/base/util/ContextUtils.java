package com.obdera.dlconfig.base.util;

/** {@link com.obdera.dlconfig.base.util.ActivityUtil} under this package's name. */
public class ContextUtils extends com.obdera.dlconfig.base.util.ActivityUtil {
    protected ContextUtils() {
    }
}
