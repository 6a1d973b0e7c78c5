package com.obdera.dlconfig.dlutil.crypto;

/** {@link com.obdera.dlconfig.dlutil.crypto.DigestUtil} under this package's name. */
public class DigestUtils extends com.obdera.dlconfig.dlutil.crypto.DigestUtil {
    protected DigestUtils() {
    }
}
