package com.obdera.framework.utils;

/** {@link com.obdera.dlconfig.util.ToastUtils} under this package's name. */
public class ToastManager extends com.obdera.dlconfig.util.ToastUtils {
    protected ToastManager() {
    }
}
