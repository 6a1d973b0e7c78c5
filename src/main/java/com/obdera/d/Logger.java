package com.obdera.d;

/** {@link com.obdera.log.Logger} under this package's name. */
public class Logger extends com.obdera.log.Logger {
    protected Logger() {
    }
}
