/*
 * Receives the result of deleting a saved card: the deleted contact or a failure message.
 */
package me.andpay.apos.pmm.callback;

import me.andpay.ac.term.api.vas.txn.model.transfer.VasContact;

public interface CreditCardListDeleteCallback {
	
	public void deleteSuccess(VasContact contact);
	
	public void deleteFailed(String message);
	
	public void networkError(String message);

}
