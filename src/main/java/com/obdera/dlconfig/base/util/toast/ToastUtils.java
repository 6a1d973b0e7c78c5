package com.obdera.dlconfig.base.util.toast;

/** {@link com.obdera.dlconfig.util.ToastUtils} under this package's name. */
public class ToastUtils extends com.obdera.dlconfig.util.ToastUtils {
    protected ToastUtils() {
    }
}
