package com.obdera.dlconfig.base.util;

/** Whether the app runs in debug mode. */
public class DebugSwitch {
    protected DebugSwitch() {
    }

    /** The logger's debug setting. */
    public static boolean isDebug() {
        return com.obdera.log.Logger.isDebug();
    }
}
