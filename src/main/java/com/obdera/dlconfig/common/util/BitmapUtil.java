package com.obdera.dlconfig.common.util;

/** {@link com.obdera.dlconfig.base.util.BitmapUtils} under this package's name. */
public class BitmapUtil extends com.obdera.dlconfig.base.util.BitmapUtils {
    protected BitmapUtil() {
    }
}
