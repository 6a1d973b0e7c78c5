/*
 * Reads a map entry, falling back to a default value.
 */
package com.pritaren.liveplus.util;

import java.util.Map;

public class MapUtil {
    public static <KEY, VALUE> VALUE get(Map<KEY, VALUE> map, KEY key, VALUE defaultValue) {
        VALUE result = defaultValue;
        try {
            // A key mapped to null returns null, not the default; a null map is caught and yields
            // the default.
            if (map.containsKey(key)) {
                result = map.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
