package me.andpay.ti.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Null-safe array helpers; a null array counts as empty.
 */
public final class ArrayUtil {

	private ArrayUtil() {
	}

	public static boolean isEmpty(int[] array) {
		return array == null || array.length == 0;
	}

	public static boolean contains(int[] array, int value) {
		if (array != null) {
			for (int v : array) {
				if (v == value)
					return true;
			}
		}
		return false;
	}

	public static boolean contains(Object[] array, Object value) {
		return array != null && Arrays.asList(array).contains(value);
	}

	/**
	 * A new, modifiable list of the elements.
	 */
	@SafeVarargs
	public static <T> List<T> asList(T... array) {
		return array == null ? new ArrayList<T>() : new ArrayList<T>(Arrays.asList(array));
	}

	/**
	 * Cuts data into pieces of len bytes; the last piece holds what is left (300 bytes by 245 give
	 * 245 and 55).
	 */
	public static byte[][] split(byte[] data, int len) {
		int count = (data.length + len - 1) / len;
		byte[][] pieces = new byte[count][];
		for (int i = 0; i < count; i++) {
			pieces[i] = Arrays.copyOfRange(data, i * len, Math.min(data.length, (i + 1) * len));
		}
		return pieces;
	}
}
