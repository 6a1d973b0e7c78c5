package com.pritaren.postgraduate.home.utils;

/**
 * Trims a URL or text handed to a page: surrounding white space (also the full-width space) goes.
 */
public class StringTrimUtils {

    public static String trimString(String s) {
        if (s == null) {
            return null;
        }
        return s.replaceAll("^[\\s\u3000]+|[\\s\u3000]+$", "");
    }
}
