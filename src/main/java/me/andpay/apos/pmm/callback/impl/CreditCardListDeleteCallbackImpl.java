/*
 * Reacts to the result of deleting a saved card in CreditCardListActivity. Each outcome cancels
 * the activity's dialog when one is set and shows a centered toast. On success, the deleted
 * contact is also passed to notifyList.
 */
package me.andpay.apos.pmm.callback.impl;

import me.andpay.ac.term.api.vas.txn.model.transfer.VasContact;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.pmm.activity.CreditCardListActivity;
import me.andpay.apos.pmm.callback.CreditCardListDeleteCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class CreditCardListDeleteCallbackImpl implements CreditCardListDeleteCallback {
	
	private CreditCardListActivity activity;
	
	public CreditCardListDeleteCallbackImpl(CreditCardListActivity activity){
		this.activity = activity;
	}

	@Override
	public void deleteSuccess(VasContact contact) {
		if (activity.dialog != null) {
			activity.dialog.cancel();
		}
		
		ToastTools.centerToast(activity.getApplicationContext(),"删除信用卡信息成功");
		
		activity.notifyList(contact);
	}

	@Override
	public void deleteFailed(String message) {
		
		if (activity.dialog != null) {
			activity.dialog.cancel();
		}
		
		ToastTools.centerToast(activity.getApplicationContext(), message);	
	}

	@Override
	public void networkError(String message) {
		// A network error is handled exactly like a failed delete, showing its message.
		deleteFailed(message);		
	}

}
