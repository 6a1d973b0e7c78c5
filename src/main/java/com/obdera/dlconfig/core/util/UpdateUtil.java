package com.obdera.dlconfig.core.util;

/** {@link com.obdera.dlconfig.util.ListUtil} under this package's name. */
public class UpdateUtil extends com.obdera.dlconfig.util.ListUtil {
    protected UpdateUtil() {
    }
}
