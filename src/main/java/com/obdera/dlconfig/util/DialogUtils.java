package com.obdera.dlconfig.util;

/** {@link com.obdera.dlconfig.base.util.DialogUtil} under this package's name. */
public class DialogUtils extends com.obdera.dlconfig.base.util.DialogUtil {
    protected DialogUtils() {
    }
}
