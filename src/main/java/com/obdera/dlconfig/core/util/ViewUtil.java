package com.obdera.dlconfig.core.util;

/** {@link com.obdera.dlconfig.base.util.TouchAreaUtil} under this package's name. */
public class ViewUtil extends com.obdera.dlconfig.base.util.TouchAreaUtil {
    protected ViewUtil() {
    }
}
