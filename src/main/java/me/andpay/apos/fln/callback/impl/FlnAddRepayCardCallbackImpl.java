package me.andpay.apos.fln.callback.impl;

import me.andpay.ac.term.api.nglcs.service.repay.QueryFastDdpBankAccountResponse;
import me.andpay.ac.term.api.nglcs.service.repay.RepayLoanResponse;
import me.andpay.ac.term.api.nglcs.service.repay.SendFastDdpAuthCodeResponse;
import me.andpay.ac.term.api.nglcs.service.repay.VerifyFastDdpBankAccountResponse;
import me.andpay.apos.fln.callback.FlnAddRepayCardCallback;
import me.andpay.apos.fln.contract.presenter.FlnAddRepayCardPresenter;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

/**
 * Passes the repay-card results of the action to the add-repay-card presenter.
 */
@CallBackHandler
public class FlnAddRepayCardCallbackImpl implements FlnAddRepayCardCallback {

	private FlnAddRepayCardPresenter presenter;

	public FlnAddRepayCardCallbackImpl(FlnAddRepayCardPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void queryRepayBankSuccess(QueryFastDdpBankAccountResponse response) {
		presenter.queryRepayBankSuccess(response);
	}

	@Override
	public void queryRepayBankFail(String errorMsg) {
		presenter.queryRepayBankFail(errorMsg);
	}

	@Override
	public void verifyBankAccountSuccess(VerifyFastDdpBankAccountResponse response) {
		presenter.verifyBankAccountSuccess(response);
	}

	@Override
	public void verifyBankAccountFail(String errorMsg) {
		presenter.verifyBankAccountFail(errorMsg);
	}

	@Override
	public void sendAuthCodeSuccess(SendFastDdpAuthCodeResponse response) {
		presenter.sendAuthCodeSuccess(response);
	}

	@Override
	public void sendAuthCodeFail(String errorMsg) {
		presenter.sendAuthCodeFail(errorMsg);
	}

	@Override
	public void repayLoanSuccess(RepayLoanResponse response) {
		presenter.repayLoanSuccess(response);
	}

	@Override
	public void repayLoanFail(String errorMsg) {
		presenter.repayLoanFail(errorMsg);
	}
}
