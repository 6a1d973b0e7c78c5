package com.obdera.dlconfig.dlutil;

/** {@link com.obdera.dlconfig.dlutil.PreferenceStore} under this package's name. */
public class ConfigStore extends com.obdera.dlconfig.dlutil.PreferenceStore {
    protected ConfigStore() {
    }
}
