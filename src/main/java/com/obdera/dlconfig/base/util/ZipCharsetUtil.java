package com.obdera.dlconfig.base.util;

/** Charset of zip entry names. */
public class ZipCharsetUtil {
    protected ZipCharsetUtil() {
    }

    /** Archives made on Chinese systems name their entries in GBK when UTF-8 fails. */
    public static boolean needsGbk() {
        return java.nio.charset.Charset.isSupported("GBK");
    }
}
