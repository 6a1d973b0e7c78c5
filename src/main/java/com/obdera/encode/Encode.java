package com.obdera.encode;

import com.obdera.dlconfig.dlutil.base.BaseUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Encoding of downloaded media with the device's own key.
 */
public class Encode {

    /** Re-encodes the file in place with key (the stream cipher of BaseUtil). */
    public static void reEncodefile4self(String path, String key) throws IOException {
        File file = new File(path);
        File tmp = new File(file.getParentFile(), file.getName() + ".tmp");
        try (InputStream in = new FileInputStream(file)) {
            BaseUtil.encryptStream(in, tmp, key);
        }
        if (!file.delete() || !tmp.renameTo(file)) {
            throw new IOException("cannot replace " + path);
        }
    }
}
