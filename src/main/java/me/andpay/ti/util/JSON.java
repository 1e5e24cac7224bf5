package me.andpay.ti.util;

import com.alibaba.fastjson.serializer.SerializerFeature;

/**
 * JSON text of objects and back, on fastjson.
 */
public class JSON {

	private static final JSON DEFAULT = new JSON();

	public static JSON getDefault() {
		return DEFAULT;
	}

	public String toJSONString(Object obj) {
		return com.alibaba.fastjson.JSON.toJSONString(obj);
	}

	/**
	 * JSON text that writes null values too, where toJSONString leaves them out.
	 */
	public String toExplictJSONString(Object obj) {
		return com.alibaba.fastjson.JSON.toJSONString(obj, SerializerFeature.WriteMapNullValue);
	}

	/**
	 * Blank text gives null.
	 */
	public <T> T parseToObject(String text, Class<T> clazz) {
		if (StringUtil.isBlank(text))
			return null;
		return com.alibaba.fastjson.JSON.parseObject(text, clazz);
	}
}
