package com.obdera.dlconfig.common.util;

/** {@link com.obdera.dlconfig.base.util.SystemUtil} under this package's name. */
public class VersionUtil extends com.obdera.dlconfig.base.util.SystemUtil {
    protected VersionUtil() {
    }
}
