package com.obdera.framework.helper;

import com.obdera.dlconfig.util.ToastUtils;

/**
 * Empty subclass; all behaviour comes from ToastUtils.
 */
@Deprecated
public class AppSettings extends ToastUtils {}
