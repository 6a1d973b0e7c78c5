package com.obdera.web.url;

/**
 * The app-side name of the link tidying; see UrlHelper.
 */
public class UrlFormatter {
    public static String format(String url) {
        return UrlHelper.processUrl(url);
    }
}
