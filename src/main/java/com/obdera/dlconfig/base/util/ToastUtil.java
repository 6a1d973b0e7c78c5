package com.obdera.dlconfig.base.util;

/** {@link com.obdera.dlconfig.util.ToastUtils} under this package's name. */
public class ToastUtil extends com.obdera.dlconfig.util.ToastUtils {
    protected ToastUtil() {
    }
}
