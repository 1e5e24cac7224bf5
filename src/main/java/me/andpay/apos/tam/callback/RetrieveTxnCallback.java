package me.andpay.apos.tam.callback;

/**
 * Reports a transaction as successful, failed with a message, or lost to a network error.
 */
public interface RetrieveTxnCallback {

	public void txnSuccess();
	
	public void txnFaild(String errorMsg);

	public void netWorkerror();
}
