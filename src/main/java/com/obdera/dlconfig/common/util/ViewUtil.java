package com.obdera.dlconfig.common.util;

/** {@link com.obdera.dlconfig.base.util.TouchAreaUtil} under this package's name. */
public class ViewUtil extends com.obdera.dlconfig.base.util.TouchAreaUtil {
    protected ViewUtil() {
    }
}
