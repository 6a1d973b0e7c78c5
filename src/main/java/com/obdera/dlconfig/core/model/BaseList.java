package com.obdera.dlconfig.core.model;

/** {@link com.obdera.dlconfig.util.thread.ThreadPoolManager} under this package's name. */
public class BaseList extends com.obdera.dlconfig.util.thread.ThreadPoolManager {
    protected BaseList() {
    }
}
