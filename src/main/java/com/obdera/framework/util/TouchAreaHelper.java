package com.obdera.framework.util;

/** {@link com.obdera.dlconfig.base.util.TouchAreaUtil} under this package's name. */
public class TouchAreaHelper extends com.obdera.dlconfig.base.util.TouchAreaUtil {
    protected TouchAreaHelper() {
    }
}
