package com.obdera.framework.helper;

import com.obdera.dlconfig.core.util.BackupUtil;

/**
 * Empty subclass; all behaviour comes from BackupUtil.
 */
@Deprecated
public class AppBackup extends BackupUtil {}
