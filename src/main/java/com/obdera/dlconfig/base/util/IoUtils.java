/*
 * Closes streams without raising IOException, reads a whole stream as UTF-8 text, and turns text
 * into a stream.
 */
package com.obdera.dlconfig.base.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Stream helpers. */
public class IoUtils {
    protected IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing to do
        }
    }

    /** The whole stream as UTF-8 text. */
    public static String readString(InputStream in) throws IOException {
        // All bytes are gathered before decoding, so a character split across two reads still
        // decodes as one. The stream is read to its end and left open for the caller to close.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static InputStream toInputStream(String text) {
        // Null text gives an empty stream.
        return new ByteArrayInputStream((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
    }
}
