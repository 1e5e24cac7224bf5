/*
 * Reports a contact list query's outcome: the contacts, or a message on failure or network error.
 */
package me.andpay.apos.trf.callback;

import java.util.List;

import me.andpay.ac.term.api.vas.txn.model.transfer.VasContact;

public interface QueryContactListCallback {

	public void querySuccess(List<VasContact> contactList);

	public void queryFaild(String message);
	
	public void networkError(String message);

}
