/*
 * Receives a card parse result: card info with its bank, a failure with or without a message, or a
 * network error.
 */
package me.andpay.apos.pmm.callback;

import me.andpay.ac.term.api.info.CardInfo;
import me.andpay.ac.term.api.vas.txn.model.transfer.VasBank;

public interface RepaymentParseCardInfoCallback {
	
	public void parseSuccess(CardInfo cardInfo, VasBank vasBank);
	
	public void parseFailed();
	
	public void parseFailed(String message);
	
	public void networkError(String message);

}
