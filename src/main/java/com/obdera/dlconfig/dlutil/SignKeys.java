package com.obdera.dlconfig.dlutil;

/** Signing keys. */
public class SignKeys {
    protected SignKeys() {
    }

    /** The key handout requests are signed with (the personal key setting). */
    public static String getSignKey() {
        return KeyProvider.getKey();
    }
}
