package com.obdera.logging;

/** {@link com.obdera.log.Logger} under the name LogUtil. */
public class LogUtil extends com.obdera.log.Logger {
    protected LogUtil() {
    }
}
