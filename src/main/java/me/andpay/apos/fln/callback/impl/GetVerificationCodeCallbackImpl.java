package me.andpay.apos.fln.callback.impl;

import me.andpay.apos.fln.callback.GetVerificationCodeCallback;
import me.andpay.apos.fln.contract.FlnCashingContract;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

/**
 * Passes the result of sending the withdraw verification code to the cashing presenter.
 */
@CallBackHandler
public class GetVerificationCodeCallbackImpl implements GetVerificationCodeCallback {

	private FlnCashingContract.Presenter presenter;

	public GetVerificationCodeCallbackImpl(FlnCashingContract.Presenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void getVerificationSuccess() {
		presenter.getVerificationSuccess();
	}

	@Override
	public void getVerificationFaild(String msg) {
		presenter.getVerificationFaild(msg);
	}
}
