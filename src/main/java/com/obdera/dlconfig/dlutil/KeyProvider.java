package com.obdera.dlconfig.dlutil;

import com.obdera.dlconfig.util.ConfigHolder;

/** The key that request digests are salted with. */
public class KeyProvider {
    protected KeyProvider() {
    }

    /** The setting PERSONAL_KEY that request keys are salted with. */
    public static String getKey() {
        return ConfigHolder.getInstance().getProperty("PERSONAL_KEY", "");
    }
}
