package com.obdera.dlconfig.base.util;

/** {@link com.obdera.dlconfig.base.util.TouchAreaUtil} under this package's name. */
public class TouchAreaUtils extends com.obdera.dlconfig.base.util.TouchAreaUtil {
    protected TouchAreaUtils() {
    }
}
