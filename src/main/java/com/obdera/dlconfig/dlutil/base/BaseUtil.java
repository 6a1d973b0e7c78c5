package com.obdera.dlconfig.dlutil.base;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Stream encryption of downloaded files. */
public class BaseUtil {
    protected BaseUtil() {
    }

    /** Writes in to file, decrypted with key (the inverse of {@link #encryptStream}). */
    public static void decryptStream(InputStream in, File file, String key) throws IOException {
        transform(in, file, key);
    }

    public static void encryptStream(InputStream in, File file, String key) throws IOException {
        transform(in, file, key);
    }

    /** XOR with the MD5 of the key: applying it twice gives the input back. */
    private static void transform(InputStream in, File file, String key) throws IOException {
        byte[] mask = com.obdera.dlconfig.dlutil.crypto.DigestUtil.digest(key).getBytes(StandardCharsets.US_ASCII);
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            long pos = 0;
            int n;
            while ((n = in.read(buf)) > 0) {
                for (int i = 0; i < n; i++, pos++) {
                    buf[i] ^= mask[(int) (pos % mask.length)];
                }
                out.write(buf, 0, n);
            }
        }
    }
}
