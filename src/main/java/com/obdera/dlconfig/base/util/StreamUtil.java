package com.obdera.dlconfig.base.util;

/** {@link com.obdera.dlconfig.base.util.IoUtils} under this package's name. */
public class StreamUtil extends com.obdera.dlconfig.base.util.IoUtils {
    protected StreamUtil() {
    }
}
