/*
 * Converts text to and from UTF-8 Base64; a null input encodes as if it were "" and decodes to "".
 */
package com.obdera.dlconfig.dlutil.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Base64 text codec. */
public class CodecUtil {
    protected CodecUtil() {
    }

    public static String encode(String text) {
        // NO_WRAP keeps the output on one line, so "hi" encodes as "aGk=".
        return Base64.encodeToString((text == null ? "" : text).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // Text that is not valid Base64 comes back as it was instead of throwing.
            return text;
        }
    }
}
