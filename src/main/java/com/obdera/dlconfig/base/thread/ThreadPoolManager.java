package com.obdera.dlconfig.base.thread;

/** {@link com.obdera.dlconfig.util.thread.ThreadPoolManager} under this package's name. */
public class ThreadPoolManager extends com.obdera.dlconfig.util.thread.ThreadPoolManager {
    protected ThreadPoolManager() {
    }
}
