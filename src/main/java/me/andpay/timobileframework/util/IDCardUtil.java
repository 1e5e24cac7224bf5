package me.andpay.timobileframework.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 18 位居民身份证号校验：17 位数字、有效的出生日期、GB 11643 校验位。
 */
public class IDCardUtil {

	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

	private static final char[] CHECK_CODES = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	public static boolean validate(String idCard) {
		if (idCard == null || idCard.length() != 18) {
			return false;
		}
		String body = idCard.substring(0, 17);
		if (!body.matches("\\d{17}")) {
			return false;
		}
		if (!isBirthday(body.substring(6, 14))) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (body.charAt(i) - '0') * WEIGHTS[i];
		}
		return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES[sum % 11];
	}

	private static boolean isBirthday(String text) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		try {
			Date date = format.parse(text);
			return !date.after(new Date());
		} catch (ParseException e) {
			return false;
		}
	}
}
