package com.obdera.framework.utils;

/** {@link com.obdera.dlconfig.util.StringUtils} under this package's name. */
public class StringUtil extends com.obdera.dlconfig.util.StringUtils {
    protected StringUtil() {
    }
}
