/*
 * Makes log tags from class simple names, "" for a null class.
 */
package com.obdera.dlconfig.base.util;

/** Log tags. */
public class TagUtils {
    protected TagUtils() {
    }

    public static String tagOf(Class<?> type) {
        return type == null ? "" : type.getSimpleName();
    }
}
