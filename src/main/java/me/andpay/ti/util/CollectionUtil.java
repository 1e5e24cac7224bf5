package me.andpay.ti.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Null-safe collection helpers; a null collection counts as empty.
 */
public final class CollectionUtil {

	private CollectionUtil() {
	}

	public static boolean isEmpty(Collection<?> coll) {
		return coll == null || coll.isEmpty();
	}

	public static boolean isNotEmpty(Collection<?> coll) {
		return !isEmpty(coll);
	}

	public static int size(Collection<?> coll) {
		return coll == null ? 0 : coll.size();
	}

	/**
	 * The element at index, or null when the list is null or the index is outside it.
	 */
	public static <T> T getElement(List<T> list, int index) {
		if (list == null || index < 0 || index >= list.size())
			return null;
		return list.get(index);
	}

	public static boolean contains(Collection<?> coll, Object obj) {
		return coll != null && coll.contains(obj);
	}

	/**
	 * A new list with the collection's elements in its iteration order.
	 */
	public static <T> List<T> asList(Collection<T> coll) {
		return coll == null ? new ArrayList<T>() : new ArrayList<T>(coll);
	}
}
