package me.andpay.apos.fln.callback.impl;

import me.andpay.ac.term.api.nglcs.service.bankacct.UpdateDefaultBankAcctResponse;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.fln.activity.AddBankActivity;
import me.andpay.apos.fln.activity.FlnBankAccountActivity;
import me.andpay.apos.fln.callback.BankAccountUpdateCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

/**
 * Bank account saving results for the add-bank page and the loan bank account page.
 */
@CallBackHandler
public class BankAccountUpdateCallbackImpl implements BankAccountUpdateCallback {

	private AddBankActivity addBankActivity;

	private FlnBankAccountActivity bankAccountActivity;

	public BankAccountUpdateCallbackImpl(AddBankActivity activity) {
		this.addBankActivity = activity;
	}

	public BankAccountUpdateCallbackImpl(FlnBankAccountActivity activity) {
		this.bankAccountActivity = activity;
	}

	@Override
	public void updateSuccess(String message) {
		if (addBankActivity != null) {
			addBankActivity.updateSuccess(message);
		} else if (bankAccountActivity != null) {
			bankAccountActivity.updateSuccess(message);
		}
	}

	@Override
	public void updateFailed(String errorMsg, String message) {
		updateDefaultFail(errorMsg);
	}

	@Override
	public void updateDefaultFail(String errorMsg) {
		if (addBankActivity != null) {
			dismissDialog(addBankActivity.submitDialog);
			addBankActivity.submitDialog = null;
			addBankActivity.onError(errorMsg);
		} else if (bankAccountActivity != null) {
			dismissDialog(bankAccountActivity.submitDialog);
			bankAccountActivity.submitDialog = null;
			bankAccountActivity.updateDefaultFail(errorMsg);
		}
	}

	@Override
	public void updateDefaultSuccess(UpdateDefaultBankAcctResponse response) {
		if (addBankActivity != null) {
			addBankActivity.updateSuccess(response.getRespMessage());
		} else if (bankAccountActivity != null) {
			bankAccountActivity.updateDefaultSuccess(response);
		}
	}

	private void dismissDialog(CommonDialog dialog) {
		if (dialog != null) {
			dialog.cancel();
		}
	}
}
