package com.obdera.dlconfig.base.util;

/** {@link com.obdera.dlconfig.util.NetworkUtil} under this package's name. */
public class NetUtil extends com.obdera.dlconfig.util.NetworkUtil {
    protected NetUtil() {
    }
}
