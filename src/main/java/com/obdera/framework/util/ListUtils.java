package com.obdera.framework.util;

/** {@link com.obdera.dlconfig.util.ListUtil} under this package's name. */
public class ListUtils extends com.obdera.dlconfig.util.ListUtil {
    protected ListUtils() {
    }
}
