package com.obdera.log;

/** The log-file side of {@link Logger} under its other name. */
public class DLLog extends Logger {
    protected DLLog() {
    }
}
