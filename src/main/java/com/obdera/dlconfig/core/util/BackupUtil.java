package com.obdera.dlconfig.core.util;

/** {@link com.obdera.dlconfig.base.util.SystemUtil} under this package's name. */
public class BackupUtil extends com.obdera.dlconfig.base.util.SystemUtil {
    protected BackupUtil() {
    }
}
