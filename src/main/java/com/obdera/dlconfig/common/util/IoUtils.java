package com.obdera.dlconfig.common.util;

/** {@link com.obdera.dlconfig.base.util.IoUtils} under this package's name. */
public class IoUtils extends com.obdera.dlconfig.base.util.IoUtils {
    protected IoUtils() {
    }
}
