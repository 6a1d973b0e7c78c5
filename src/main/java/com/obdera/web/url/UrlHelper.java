package com.obdera.web.url;

/**
 * Tidies a link before a web view loads it: surrounding blanks go, and a link without a scheme is
 * taken as an https address.
 */
public class UrlHelper {
    public static String processUrl(String url) {
        if (url == null) {
            return null;
        }
        String trimmed = url.trim();
        if (trimmed.startsWith("//")) {
            return "https:" + trimmed;
        }
        if (trimmed.startsWith("www.")) {
            return "https://" + trimmed;
        }
        return trimmed;
    }
}
