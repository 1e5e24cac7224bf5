/*
 * Handles the response of a single settlement order query for the detail screen. The progress
 * dialog is closed on success and on every error path. On success the first returned order fills
 * the activity's view; a null or empty result leaves the view as it was.
 */
package me.andpay.apos.stl.callback.impl;

import java.util.ArrayList;
import java.util.List;

import me.andpay.ac.term.api.settle.SettleOrder;
import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.stl.activity.SettleDetailActivity;
import me.andpay.apos.stl.callback.QuerySettleCallback;
import me.andpay.apos.stl.form.QuerySettleCondForm;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.timobileframework.mvc.ModelAndView;

public class QuerySettleOrderCallbackImpl extends AfterProcessWithErrorHandler implements QuerySettleCallback {

	public SettleDetailActivity mActivity;
	private QuerySettleCondForm form;

	public QuerySettleOrderCallbackImpl(SettleDetailActivity mActivity,QuerySettleCondForm form) {
		super(mActivity);
		this.form = form;
		this.mActivity = mActivity;
	}

	@Override
	public void afterRequest(ModelAndView _modelAndView) {
		// The dialog closes before the result is read, so it also closes when no order comes back.
		ProcessDialogUtil.closeDialog();
		List<SettleOrder> settleResult = (ArrayList<SettleOrder>) _modelAndView
				.getValue("settleResult");

		if (CollectionUtil.isNotEmpty(settleResult)) {
			// Only the first order is shown; any further orders are ignored.
			mActivity.initView(settleResult.get(0));
		}
		

	}

	/**
	 * Each error path runs the base handling first and then closes the dialog.
	 */
	protected void processNetworkError() {
		super.processNetworkError();
		ProcessDialogUtil.closeDialog();
	}

	protected void processBizException(Throwable throwable) {

		super.processBizException(throwable);
		ProcessDialogUtil.closeDialog();
	}

	public void processOtherError(Throwable throwable) {

		super.processOtherError(throwable);
		ProcessDialogUtil.closeDialog();
	}

}
