/*
 * Adds URL decoding to the inherited StringUtils helpers.
 */
package com.obdera.dlconfig.dlutil;

/** {@link com.obdera.dlconfig.util.StringUtils} under this package's name. */
public class TextHelper extends com.obdera.dlconfig.util.StringUtils {
    protected TextHelper() {
    }

    /** URL-decoded text ("" for null). */
    public static String decode(String s) {
        if (s == null) {
            return "";
        }
        // URLDecoder throws on malformed escapes such as a lone "%", and the raw text then comes
        // back unchanged, so "50%" stays "50%".
        try {
            return java.net.URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
