package com.obdera.dlog;

/** {@link com.obdera.log.DLLog} under this package's name. */
public class DLLog extends com.obdera.log.DLLog {
    protected DLLog() {
    }
}
