package me.andpay.ac.consts;

/**
 * Transaction modes: card swipe, fast pay, and the scan code wallets.
 */
public final class TxnModes {

	public static final String SWIPE_CARD = "0";

	public static final String FAST_PAY = "F";

	public static final String ALIPAY = "L";

	public static final String WECHAT = "W";

	public static final String QQ_WALLET = "Q";

	public static final String UNIONPAY = "U";

	public static boolean isSwipeCard(String txnMode) {
		return SWIPE_CARD.equals(txnMode);
	}

	public static boolean isFastPay(String txnMode) {
		return FAST_PAY.equals(txnMode);
	}

	public static boolean isScanCodeTxn(String txnMode) {
		return ALIPAY.equals(txnMode) || WECHAT.equals(txnMode) || QQ_WALLET.equals(txnMode)
				|| UNIONPAY.equals(txnMode);
	}

	private TxnModes() {
	}
}
