package com.obdera.dlconfig.base.util;

/** {@link com.obdera.dlconfig.util.ListUtil} under this package's name. */
public class ArrayUtils extends com.obdera.dlconfig.util.ListUtil {
    protected ArrayUtils() {
    }
}
