/*
 * Turns an int into its decimal text, so -42 gives "-42".
 */
package com.obdera.dlconfig.base.util;

/** Number to text. */
public class ConvertUtil {
    protected ConvertUtil() {
    }

    public static String intToString(int value) {
        return String.valueOf(value);
    }
}
