/*
 * Builds a random string of digits of a requested length.
 */
package me.andpay.timobileframework.util;

import java.math.BigDecimal;
import java.util.Random;

public class RandomUtil {

	/**
	 * 获取指定长度的数字随机字符串
	 * 
	 * @param randomLength 要获取的随机字符串长度
	 * @return 返回的随机字符串
	 */
	public static String getFixLenthString(int randomLength){
		Random random = new Random();
		// The value (r + 1) · 10^n lies in [10^n, 2·10^n), so its plain text starts with "1"
		// followed by n integer digits. For n=4 and r=0.2345, the value is 12345, which gives
		// "2345".
		return new BigDecimal((random.nextDouble() + 1) * Math.pow(10, randomLength)).toPlainString().substring(1,(randomLength+1));
	}
}
