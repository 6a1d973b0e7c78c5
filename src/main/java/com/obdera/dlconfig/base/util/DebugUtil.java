package com.obdera.dlconfig.base.util;

/** {@link com.obdera.dlconfig.base.util.DebugSwitch} under this package's name. */
public class DebugUtil extends com.obdera.dlconfig.base.util.DebugSwitch {
    protected DebugUtil() {
    }
}
