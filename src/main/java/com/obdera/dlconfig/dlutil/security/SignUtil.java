package com.obdera.dlconfig.dlutil.security;

/** {@link com.obdera.dlconfig.dlutil.crypto.DigestUtil} under this package's name. */
public class SignUtil extends com.obdera.dlconfig.dlutil.crypto.DigestUtil {
    protected SignUtil() {
    }
}
