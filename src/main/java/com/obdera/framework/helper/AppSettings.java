package com.obdera.framework.helper;

import com.obdera.dlconfig.core.util.support.SettingsUtil;

/**
 * Empty subclass; all behaviour comes from SettingsUtil.
 */
@Deprecated
public class AppSettings extends SettingsUtil {}
