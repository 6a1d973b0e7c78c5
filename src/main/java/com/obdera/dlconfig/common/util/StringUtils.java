package com.obdera.dlconfig.common.util;

/** {@link com.obdera.dlconfig.util.StringUtils} under this package's name. */
public class StringUtils extends com.obdera.dlconfig.util.StringUtils {
    protected StringUtils() {
    }
}
