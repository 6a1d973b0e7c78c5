package com.obdera.log;

/** {@link Logger} under the name LogUtil. */
public class LogUtil extends Logger {
    protected LogUtil() {
    }
}
