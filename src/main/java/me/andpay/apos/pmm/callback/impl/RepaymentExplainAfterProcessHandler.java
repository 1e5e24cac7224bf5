/*
 * Handles the response of the repayment bank query for RepaymentExplainActivity. A non-empty
 * repayBanks list goes to showListView, and anything else shows the no-data view. Business errors
 * also show the no-data view, while network and other errors show the network error view before
 * the base handling. refreshAfterNetworkError reruns queryAll.
 */
package me.andpay.apos.pmm.callback.impl;

import java.util.List;

import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.pmm.activity.RepaymentExplainActivity;
import me.andpay.timobileframework.mvc.ModelAndView;

public class RepaymentExplainAfterProcessHandler extends AfterProcessWithErrorHandler {
	
	private RepaymentExplainActivity activity;
	
	public RepaymentExplainAfterProcessHandler(RepaymentExplainActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public void afterRequest(ModelAndView modelAndView) {

		List vasBanks = (List) modelAndView.getValue("repayBanks");
		if(vasBanks != null && vasBanks.size() > 0){
			// Unlike the empty case, showListView is called without locking the activity.
			activity.showListView(vasBanks);
		}else{	
			synchronized (activity){
				activity.showNoDataView();
			}
		}
		
	}
	
	@Override
	protected void processNetworkError() {
		
		activity.showNetErrorView();
		super.processNetworkError();

		
	}

	@Override
	protected void processBizException(Throwable exception) {
		activity.showNoDataView();
		super.processBizException(exception);

	}

	@Override
	public void processOtherError(Throwable exception) {
		activity.showNetErrorView();
		super.processOtherError(exception);
	
	}


	@Override
	protected void refreshAfterNetworkError() {
		activity.queryAll();
		
	}

}
