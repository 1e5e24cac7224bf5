package me.andpay.apos.tam.callback;

/**
 * Signals that a voucher post got its response, or that a network error occurred.
 */
public interface PostVoucherCallback {
	void dealResponse();
	void netWorkerror();
}
