/*
 * Feeds the bank list query outcome into BankListActivity. Every handler first checks that the
 * activity exists and is not finishing. Success shows the banks, and a business error shows its
 * message in a dialog plus the no-data view. Other errors and network errors show the
 * network-error view, the former with a toast as well.
 */
package me.andpay.apos.common.callback.impl;

import java.util.List;

import me.andpay.ac.term.api.vas.txn.model.transfer.VasBank;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.BankListActivity;
import me.andpay.apos.common.callback.RequestBankListCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

/**
 * <pre>
 * 银行列表回调实现类
 * </pre>
 */
@CallBackHandler
public class RequestBankListCallbackImpl implements RequestBankListCallback {

	private BankListActivity bankListActivity;
	
	public RequestBankListCallbackImpl(BankListActivity bankListActivity){
		this.bankListActivity = bankListActivity;
	}
	
	@Override
	public void querySuccess(List<VasBank> vasBanks) {
		if (bankListActivity != null && !bankListActivity.isFinishing()) {
			bankListActivity.showDistrictList(vasBanks);
		}
	}

	@Override
	public void queryBizError(String errMsg) {
		if (bankListActivity != null && !bankListActivity.isFinishing()) {
			new PromptDialog(bankListActivity, "请求失败", errMsg).show();
			// Business errors end in the no-data view, while the other failures end in the
			// network-error view.
			bankListActivity.showNoDataView();
		}
	}

	@Override
	public void queryOtherError(String expMsg) {
		if (bankListActivity != null && !bankListActivity.isFinishing()) {
			ToastTools.centerToast(bankListActivity, "读取数据失败！");
			bankListActivity.showNetErrorView();
		}

	}

	@Override
	public void networkError(String netException) {
		if (bankListActivity != null && !bankListActivity.isFinishing()) {

			bankListActivity.showNetErrorView();
		}
	}

}
