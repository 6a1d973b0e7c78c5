package com.obdera.web.util;

import android.webkit.URLUtil;

/**
 * Whether a link is a web address a web view can load.
 */
public class UrlUtil {
    public static boolean isValidUrl(String url) {
        return url != null && URLUtil.isNetworkUrl(url.trim()) && URLUtil.isValidUrl(url.trim());
    }
}
