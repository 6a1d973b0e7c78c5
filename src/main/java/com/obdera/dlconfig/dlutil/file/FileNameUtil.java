/*
 * Makes a file name as the 32-character lower-case hex MD5 of the source text, using the inherited
 * digest.
 */
package com.obdera.dlconfig.dlutil.file;

/** {@link com.obdera.dlconfig.dlutil.crypto.DigestUtil} under this package's name. */
public class FileNameUtil extends com.obdera.dlconfig.dlutil.crypto.DigestUtil {
    protected FileNameUtil() {
    }

    public static String toFileName(String source) {
        return digest(source);
    }
}
