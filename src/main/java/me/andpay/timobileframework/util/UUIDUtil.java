/*
 * Returns a random type-4 UUID in its standard hyphenated text form.
 */
package me.andpay.timobileframework.util;

import java.util.UUID;

public class UUIDUtil {

	/**
	 * 获取UUID数字
	 * 
	 * @return 返回UUID的字符串表示形式
	 */
	public static String getUUID() {
		return UUID.randomUUID().toString();
	}
	
}
