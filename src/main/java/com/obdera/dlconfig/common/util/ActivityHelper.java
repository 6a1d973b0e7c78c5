package com.obdera.dlconfig.common.util;

/** {@link com.obdera.dlconfig.base.util.ActivityUtil} under this package's name. */
public class ActivityHelper extends com.obdera.dlconfig.base.util.ActivityUtil {
    protected ActivityHelper() {
    }
}
