package com.obdera.dlconfig.base.util;

/** {@link com.obdera.dlconfig.util.StringUtils} under this package's name. */
public class StringUtil extends com.obdera.dlconfig.util.StringUtils {
    protected StringUtil() {
    }
}
