package com.obdera.framework.util;

/** {@link com.obdera.dlconfig.util.NetworkUtil} under this package's name. */
public class NetUtils extends com.obdera.dlconfig.util.NetworkUtil {
    protected NetUtils() {
    }
}
