package me.andpay.apos.lam.util;

import java.util.Locale;
import java.util.Random;

/**
 * Made-up merchant names and amounts for the scrolling announcement of WithdrawPayCollectActivity.
 */
public class DataGenUtil {

	private static final String SURNAMES = "赵钱孙李周吴郑王冯陈褚卫蒋沈韩杨朱秦尤许何吕施张孔曹严华金魏陶姜戚谢邹喻柏水窦章云苏潘葛奚范彭郎鲁韦昌马苗凤花方俞任袁柳";

	private static final String GIVEN_NAMES = "伟芳娜敏静丽强磊军洋勇艳杰娟涛明超秀霞平刚桂英华";

	private static final Random RANDOM = new Random();

	/**
	 * A surname taken from the surname table between start (inclusive) and end (exclusive),
	 * followed by one or two given-name characters.
	 */
	public static String genName(int start, int end) {
		int to = Math.min(end, SURNAMES.length());
		StringBuilder name = new StringBuilder();
		name.append(SURNAMES.charAt(start + RANDOM.nextInt(to - start)));
		int length = 1 + RANDOM.nextInt(2);
		for (int i = 0; i < length; i++) {
			name.append(GIVEN_NAMES.charAt(RANDOM.nextInt(GIVEN_NAMES.length())));
		}
		return name.toString();
	}

	/**
	 * Keeps the surname and masks the rest, e.g. "王小明" gives "王**".
	 */
	public static String filterName(String name) {
		if (name == null || name.length() < 2) {
			return name;
		}
		StringBuilder filtered = new StringBuilder(name.substring(0, 1));
		for (int i = 1; i < name.length(); i++) {
			filtered.append('*');
		}
		return filtered.toString();
	}

	/**
	 * An amount between 100.00 and 49999.99, with two decimals.
	 */
	public static String getRandomAmt() {
		return String.format(Locale.US, "%.2f", (10000 + RANDOM.nextInt(4990000)) / 100.0);
	}
}
