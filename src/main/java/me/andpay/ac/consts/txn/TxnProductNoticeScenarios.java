/*
 * Codes for the moments a product notice may fire, each a short S-prefixed string described on its
 * constant.
 */
package me.andpay.ac.consts.txn;

public final class TxnProductNoticeScenarios {

	/**
	 * 交易产品选择加载完成
	 */
	public static final String ON_LOADED = "S1";
	/**
	 * 提交普通交易
	 */
	public static final String ON_SUBMIT_SWIPE_CARD_NORMAL = "S2";
	/**
	 * 提交智能收银台交易
	 */
	public static final String ON_SUBMIT_SWIPE_CARD_INTELLIGENT = "S3";

	private TxnProductNoticeScenarios() {
	}
}
