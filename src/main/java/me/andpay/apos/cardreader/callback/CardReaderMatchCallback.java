/*
 * Declares the two outcomes that a card reader match reports to its caller.
 */
package me.andpay.apos.cardreader.callback;

public interface CardReaderMatchCallback {

	void matchSuccess();
	
	void matchFailed(String message);
	
}
