package com.obdera.debug;

/** {@link com.obdera.log.Logger} under this package's name. */
public class Logger extends com.obdera.log.Logger {
    private static final Logger INSTANCE = new Logger();

    protected Logger() {
    }

    public static Logger getInstance() {
        return INSTANCE;
    }
}
