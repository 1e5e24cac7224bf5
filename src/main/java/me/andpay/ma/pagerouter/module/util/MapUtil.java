package me.andpay.ma.pagerouter.module.util;

import java.util.Map;

/**
 * Map helpers of the router module.
 */
public class MapUtil {

    /**
     * The value of key as text; null when the map or the value is null.
     */
    public static String getString(Map<String, Object> map, String key) {
        if (map == null) {
            return null;
        }
        Object value = map.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * Copies src into dest, src's values winning, and returns dest; a null dest is replaced by
     * src.
     */
    public static Map<String, String> mergeDataMap(Map<String, String> dest, Map<String, String> src) {
        if (dest == null) {
            return src;
        }
        if (src != null) {
            dest.putAll(src);
        }
        return dest;
    }
}
