package me.andpay.apos.fln.callback.impl;

import me.andpay.ac.term.api.nglcs.service.repay.QueryFastDdpSupportedBankResponse;
import me.andpay.apos.fln.callback.FlnRepaySupportBankCallback;
import me.andpay.apos.fln.contract.presenter.FlnRepaySupportBankPresenter;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

/**
 * Passes the banks that support repaying by card to the support-bank presenter.
 */
@CallBackHandler
public class FlnRepaySupportBankCallbackImpl implements FlnRepaySupportBankCallback {

	private FlnRepaySupportBankPresenter presenter;

	public FlnRepaySupportBankCallbackImpl(FlnRepaySupportBankPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void querySupportedBankSuccess(QueryFastDdpSupportedBankResponse response) {
		presenter.querySupportedBankSuccess(response);
	}

	@Override
	public void querySupportedBankFail(String errorMsg) {
		presenter.querySupportedBankFail(errorMsg);
	}
}
