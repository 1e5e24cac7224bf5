/*
 * Delivers settlement-account change results to ScmChangeAccountActivity, keeping three outcomes
 * apart: success with the new settle info and apply model id, a server error, and a network error,
 * each mapped to its own handler.
 */
package me.andpay.apos.scm.callback.impl;

import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.apos.scm.activity.ScmChangeAccountActivity;
import me.andpay.apos.scm.callback.ChangeSettleAccountCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class ChangeSettleAccountCallbackImpl implements
		ChangeSettleAccountCallback {

	private ScmChangeAccountActivity scmChangeAccountActivity;

	public ChangeSettleAccountCallbackImpl(ScmChangeAccountActivity scmChangeAccountActivity) {
		this.scmChangeAccountActivity = scmChangeAccountActivity;
	}

	@Override
	public void changeSettlementAccountSuccess(PartySettleInfo settleInfo,
			String applyModelId) {
		scmChangeAccountActivity.onChangeAccountSuccess(settleInfo, applyModelId);
	}

	/**
	 * Server and network errors reach separate activity handlers, so the screen can tell the two
	 * apart.
	 */
	@Override
	public void serverError(String errorMsg) {
		scmChangeAccountActivity.onServerError(errorMsg);
	}

	@Override
	public void networkError(String errorMsg) {
		scmChangeAccountActivity.onNetworkError(errorMsg);
	}

}
