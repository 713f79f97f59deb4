/*
 * Checks maps without failing on null: a null or empty map counts as empty and contains no key.
 */
package com.eltalix.astonmartin;

import java.util.Map;

public class MapUtils {
    public static boolean containsKey(Map map, Object key) {
        if (isEmpty(map)) {
            return false;
        }
        return map.containsKey(key);
    }

    public static boolean isEmpty(Map map) {
        return (map == null || map.size() == 0);
    }
}
