package com.obdera.dlconfig.config.domain;

import com.obdera.dlconfig.util.ConfigHolder;

/** The domain setting of the app. */
public class DlConfig {
    protected DlConfig() {
    }

    /** The app's domain, the setting "domain". */
    public static String getDomain() {
        return ConfigHolder.getInstance().getProperty("domain", "");
    }
}
