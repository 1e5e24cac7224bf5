package me.andpay.ti.util;

import java.util.Map;

/**
 * Null-safe map helpers; a null map counts as empty, and writes to a null map are dropped.
 */
public final class MapUtil {

	private MapUtil() {
	}

	public static boolean isEmpty(Map<?, ?> map) {
		return map == null || map.isEmpty();
	}

	public static boolean isNotEmpty(Map<?, ?> map) {
		return !isEmpty(map);
	}

	public static boolean containsKey(Map<?, ?> map, Object key) {
		return map != null && map.containsKey(key);
	}

	/**
	 * The value of key; null for a null map.
	 */
	public static <V> V get(Map<?, V> map, Object key) {
		return map == null ? null : map.get(key);
	}

	public static <K, V> V put(Map<K, V> map, K key, V value) {
		return map == null ? null : map.put(key, value);
	}

	public static <V> V remove(Map<?, V> map, Object key) {
		return map == null ? null : map.remove(key);
	}

	/**
	 * Copies every entry of src into dest, src's values winning.
	 */
	public static <K, V> void merge(Map<K, V> dest, Map<? extends K, ? extends V> src) {
		if (dest != null && src != null)
			dest.putAll(src);
	}
}
