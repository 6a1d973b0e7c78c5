package com.obdera.dlconfig.core.util;

/** {@link com.obdera.dlconfig.util.DeviceUtil} under this package's name. */
public class DensityUtil extends com.obdera.dlconfig.util.DeviceUtil {
    protected DensityUtil() {
    }
}
