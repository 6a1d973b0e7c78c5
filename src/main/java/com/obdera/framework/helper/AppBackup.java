package com.obdera.framework.helper;

import com.obdera.dlconfig.base.util.SystemUtil;

/**
 * Empty subclass; all behaviour comes from SystemUtil.
 */
@Deprecated
public class AppBackup extends SystemUtil {}
