package me.andpay.apos.kam.util;

import java.util.UUID;

/**
 * Ids of the bookkeeping records and their pictures.
 */
public class UUIDUtil {

	/**
	 * A new random id, the 32 hex digits of a UUID without hyphens.
	 */
	public static String getUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
