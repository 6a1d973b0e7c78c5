package com.obdera.dlconfig.log;

/** {@link com.obdera.log.Logger} under this package's name. */
public class LogUtil extends com.obdera.log.Logger {
    protected LogUtil() {
    }
}
