package com.obdera.dlconfig.core.util;

/** {@link com.obdera.dlconfig.base.util.IoUtils} under this package's name. */
public class ConfigUtil extends com.obdera.dlconfig.base.util.IoUtils {
    protected ConfigUtil() {
    }
}
