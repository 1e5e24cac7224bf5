/*
 * Sends transaction-record query results to PocketMoneyWalletMainActivity or
 * WalletTxnRecordActivity, together with the isRefresh flag fixed at construction. On error it
 * runs the base handling and stops both loading indicators of WalletTxnRecordActivity. Each
 * activity shows its no-data view only when the failed request was a refresh. On success it closes
 * the progress dialog and passes the list and the flag to the matching activity's
 * queryWalletBalanceRecordSuccess. Nothing happens once the activity is no longer active.
 */
package me.andpay.apos.wallet.callback;

import android.app.Activity;

import java.util.List;

import me.andpay.ac.term.api.cas.CashAcctTxn;
import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.common.util.ActivityUtil;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.wallet.activity.PocketMoneyWalletMainActivity;
import me.andpay.apos.wallet.activity.WalletTxnRecordActivity;
import me.andpay.timobileframework.bugsense.ThrowableInfo;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class QueryWalletTxnRecordCallbackImpl extends AfterProcessWithErrorHandler implements QueryWalletTxnRecordCallback{

	/**
	 * True for a refresh request, false otherwise; it decides whether a failure replaces the
	 * content with the no-data view.
	 */
	private boolean isRefresh;
	
	public QueryWalletTxnRecordCallbackImpl(Activity activity,boolean isRefresh) {
		super(activity);
		this.isRefresh=isRefresh;
	}

	@Override
	public void afterRequest(ModelAndView mv) {
		
	}

	@Override
	public void processThrowable(ThrowableInfo throwableInfo) {
		super.processThrowable(throwableInfo);
		if(!ActivityUtil.isActive(activity)){
			return;
		}
		//暂无数据
		if(activity instanceof PocketMoneyWalletMainActivity){
			// A failed non-refresh request leaves the current list as it is.
			if(isRefresh){
				((PocketMoneyWalletMainActivity)this.activity).commonGetDataView.showNoDataView();
			}
		}else if(activity instanceof WalletTxnRecordActivity){
			((WalletTxnRecordActivity) activity).refreshLayout.stopLoadMore();
			((WalletTxnRecordActivity) activity).refreshLayout.stopRefresh();
			if(isRefresh){
				((WalletTxnRecordActivity)this.activity).commonGetDataView.showNoDataView();
			}
			
		}
		
	}

	@Override
	public void queryWalletBalanceRecordSuccess(List<CashAcctTxn> cashAcctTxns) {
		if(!ActivityUtil.isActive(activity)){
			return;
		}
		ProcessDialogUtil.closeDialog();
		
		if(activity instanceof PocketMoneyWalletMainActivity){
			((PocketMoneyWalletMainActivity)activity).queryWalletBalanceRecordSuccess(cashAcctTxns,isRefresh);
		}else if(activity instanceof WalletTxnRecordActivity){
			((WalletTxnRecordActivity)activity).queryWalletBalanceRecordSuccess(cashAcctTxns,isRefresh);
		}
		
	}

}
