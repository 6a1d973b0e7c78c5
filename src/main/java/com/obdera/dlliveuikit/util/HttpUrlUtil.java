/*
 * Tells whether text is a web address by its scheme prefix alone.
 */
package com.obdera.dlliveuikit.util;

import android.text.TextUtils;

/**
 * Tells a web address from plain text.
 */
public class HttpUrlUtil {
    public static boolean isHttpUrl(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        String t = text.trim().toLowerCase();
        return t.startsWith("http://") || t.startsWith("https://");
    }
}
