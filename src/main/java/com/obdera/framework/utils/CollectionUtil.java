package com.obdera.framework.utils;

/** {@link com.obdera.dlconfig.util.ListUtil} under this package's name. */
public class CollectionUtil extends com.obdera.dlconfig.util.ListUtil {
    protected CollectionUtil() {
    }
}
