/*
 * Gives ConfigHolder's shared instance under another class name. getInstance hides ConfigHolder's
 * own and returns that same object, not a PropertyConfig.
 */
package com.obdera.dlconfig.core.util;

/** {@link com.obdera.dlconfig.util.ConfigHolder} under this package's name. */
public class PropertyConfig extends com.obdera.dlconfig.util.ConfigHolder {
    protected PropertyConfig() {
    }

    public static com.obdera.dlconfig.util.ConfigHolder getInstance() {
        return com.obdera.dlconfig.util.ConfigHolder.getInstance();
    }
}
