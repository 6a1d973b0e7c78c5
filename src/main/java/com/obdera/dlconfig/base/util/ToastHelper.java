package com.obdera.dlconfig.base.util;

/** {@link com.obdera.dlconfig.util.ToastUtils} under this package's name. */
public class ToastHelper extends com.obdera.dlconfig.util.ToastUtils {
    public ToastHelper() {
    }
}
