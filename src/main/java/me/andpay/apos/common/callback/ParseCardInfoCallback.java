package me.andpay.apos.common.callback;

import me.andpay.ac.term.api.info.CardInfo;

/**
 * 卡号解析结果
 */
public interface ParseCardInfoCallback {

	/**
	 * @param cardInfo 卡BIN信息
	 * @param iconName 发卡行图标名
	 */
	void parseSuccess(CardInfo cardInfo, String iconName);

	void parseFaild(String msg);
}
