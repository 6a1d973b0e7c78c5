package com.obdera.dlconfig.dlutil.codec;

/** {@link com.obdera.dlconfig.dlutil.crypto.DigestUtil} under this package's name. */
public class FileNameEncoder extends com.obdera.dlconfig.dlutil.crypto.DigestUtil {
    protected FileNameEncoder() {
    }
}
