package com.obdera.dlconfig.util.toast;

/** {@link com.obdera.dlconfig.util.ToastUtils} under this package's name. */
public class ToastUtils extends com.obdera.dlconfig.util.ToastUtils {
    protected ToastUtils() {
    }
}
