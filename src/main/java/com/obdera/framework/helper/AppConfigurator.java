package com.obdera.framework.helper;

import com.obdera.dlconfig.core.util.ConfigUtil;

/**
 * Empty subclass; all behaviour comes from ConfigUtil.
 */
@Deprecated
public class AppConfigurator extends ConfigUtil {}
