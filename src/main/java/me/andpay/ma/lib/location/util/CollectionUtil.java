package me.andpay.ma.lib.location.util;

import java.util.Collection;

/**
 * Null-tolerant collection checks.
 */
public class CollectionUtil {

	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	public static boolean isNotEmpty(Collection<?> collection) {
		return !isEmpty(collection);
	}
}
