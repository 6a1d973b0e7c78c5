/*
 * Null-safe emptiness check and int parsing with a fallback. "42" gives 42. "-5" gives the
 * default, because isDigitsOnly rejects the sign. "99999999999" overflows, and the caught
 * NumberFormatException also gives the default.
 */
package com.pritaren.postgraduate.app.webbridge;

import android.text.TextUtils;

/**
 * 字符串工具类
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static int parseIntOrDefault(String numberString, int defaultValue) {
        int value = defaultValue;
        try {
            if (!isEmpty(numberString) && TextUtils.isDigitsOnly(numberString)) {
                value = Integer.valueOf(numberString);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();

            value = defaultValue;
        }
        return value;
    }
}
