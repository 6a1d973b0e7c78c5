package com.obdera.dlconfig.dlutil.crypto;

/** {@link com.obdera.dlconfig.dlutil.crypto.DigestUtil} under this package's name. */
public class StringHasher extends com.obdera.dlconfig.dlutil.crypto.DigestUtil {
    protected StringHasher() {
    }
}
