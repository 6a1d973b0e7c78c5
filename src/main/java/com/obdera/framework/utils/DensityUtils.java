package com.obdera.framework.utils;

/** {@link com.obdera.dlconfig.util.DeviceUtil} under this package's name. */
public class DensityUtils extends com.obdera.dlconfig.util.DeviceUtil {
    protected DensityUtils() {
    }
}
