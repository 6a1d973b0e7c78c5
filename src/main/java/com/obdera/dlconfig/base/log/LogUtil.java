package com.obdera.dlconfig.base.log;

/** {@link com.obdera.log.Logger} under this package's name. */
public class LogUtil extends com.obdera.log.Logger {
    protected LogUtil() {
    }

    /** An error entry, under the name one caller uses. */
    public static void The6thFileErrorV587(String tag, Object... msg) {
        error(tag, msg);
    }
}
