package me.andpay.ma.mposdriver.api;

/**
 * 刷卡器数据转换工具
 */
public class CardReaderUtil {

	/**
	 * 主账号转为设备输入格式：取去掉校验位后的右12位，不足12位左补0。
	 * 例如 6222021234567890123 转为 212345678901。
	 */
	public static String panConvert(String pan) {
		if (pan == null || pan.length() < 2) {
			return pan;
		}
		String body = pan.substring(0, pan.length() - 1);
		if (body.length() >= 12) {
			return body.substring(body.length() - 12);
		}
		StringBuilder sb = new StringBuilder();
		for (int i = body.length(); i < 12; i++) {
			sb.append('0');
		}
		return sb.append(body).toString();
	}
}
