package com.obdera.dlconfig.dlutil.base;

/** {@link com.obdera.dlconfig.dlutil.crypto.DigestUtil} under this package's name. */
public class FormatUtil extends com.obdera.dlconfig.dlutil.crypto.DigestUtil {
    protected FormatUtil() {
    }

    private static String sessionId = "";

    /** The digest of text salted with the personal key. */
    public static String keyDigest(String text) {
        return digest(text + com.obdera.dlconfig.dlutil.KeyProvider.getKey());
    }

    public static void setSessionId(String id) {
        sessionId = id == null ? "" : id;
    }

    public static String getSessionId() {
        return sessionId;
    }
}
