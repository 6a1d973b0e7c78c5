package com.obdera.framework.helper;

import com.obdera.dlconfig.base.util.IoUtils;

/**
 * Empty subclass; all behaviour comes from IoUtils.
 */
@Deprecated
public class AppConfigurator extends IoUtils {}
