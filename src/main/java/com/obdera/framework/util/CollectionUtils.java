package com.obdera.framework.util;

/** {@link com.obdera.dlconfig.util.ListUtil} under this package's name. */
public class CollectionUtils extends com.obdera.dlconfig.util.ListUtil {
    protected CollectionUtils() {
    }
}
