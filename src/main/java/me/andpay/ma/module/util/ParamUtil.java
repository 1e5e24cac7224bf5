/*
 * Reads optional values from a String-keyed parameter map. A missing key, or a value whose text is
 * blank, counts as absent and yields null.
 */
package me.andpay.ma.module.util;

import java.util.List;
import java.util.Map;

public class ParamUtil {
	
	public static <T> T getData(Map<String, Object> params, String key, Class<? extends T> type) {
		Object data = params.get(key);
		// The blank test uses toString: "  " gives null, but Integer 0 ("0") or an empty list
		// ("[]") is returned as is.
		if ((data == null) || (data.toString().trim().equals(""))) {
			return null;
		}
		// This cast is unchecked and type is never examined, so a mismatch only surfaces as
		// ClassCastException where the caller uses the result.
		return (T) data;
	}
	
	public static String getString(Map<String, Object> params, String key) {
		return getData(params, key, String.class);
	}
	
	public static Boolean getBoolean(Map<String, Object> params, String key) {
		return getData(params, key, Boolean.class);
	}
	
	public static Integer getInteger(Map<String, Object> params, String key) {
		return getData(params, key, Integer.class);
	}
	
	public static List<?> getList(Map<String, Object> params, String key) {
		return getData(params, key, List.class);
	}
	
	public static Map<?, ?> getMap(Map<String, Object> params, String key) {
		return getData(params, key, Map.class);
	}
	
}
