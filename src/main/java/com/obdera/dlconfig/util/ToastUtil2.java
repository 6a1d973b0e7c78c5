package com.obdera.dlconfig.util;

/** {@link com.obdera.dlconfig.util.ToastUtils} under this package's name. */
public class ToastUtil2 extends com.obdera.dlconfig.util.ToastUtils {
    protected ToastUtil2() {
    }
}
