package com.obdera.framework.utils;

/** {@link com.obdera.dlconfig.util.ToastUtils} under this package's name. */
public class ToastHelper extends com.obdera.dlconfig.util.ToastUtils {
    protected ToastHelper() {
    }
}
