package com.obdera.framework.crypto;

/** {@link com.obdera.dlconfig.dlutil.crypto.DigestUtil} under this package's name. */
public class HashUtil extends com.obdera.dlconfig.dlutil.crypto.DigestUtil {
    protected HashUtil() {
    }
}
