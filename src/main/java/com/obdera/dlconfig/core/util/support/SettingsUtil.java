package com.obdera.dlconfig.core.util.support;

/** {@link com.obdera.dlconfig.util.ToastUtils} under this package's name. */
public class SettingsUtil extends com.obdera.dlconfig.util.ToastUtils {
    protected SettingsUtil() {
    }
}
