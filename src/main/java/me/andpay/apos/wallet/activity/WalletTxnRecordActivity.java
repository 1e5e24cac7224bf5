/*
 * Lists the transaction history of the virtual account passed in the launching intent, fifty
 * records per page, with pull-to-refresh and pull-to-load-more. Every resume reloads from the
 * newest page, and load-more continues below the last shown record. The query callback sets
 * hasMore, ends whichever pull gesture was running, and then either swaps in a new adapter or
 * appends to the current one.
 */
package me.andpay.apos.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.List;

import me.andpay.ac.term.api.cas.CashAcctTxn;
import me.andpay.ac.term.api.cas.QueryCashAcctTxnCond;
import me.andpay.apos.R;
import me.andpay.apos.cmview.PullToRefreshLayout;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiSectionListView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.wallet.action.WalletAction;
import me.andpay.apos.wallet.adapter.WalletTxnRecordAdapter;
import me.andpay.apos.wallet.callback.QueryWalletTxnRecordCallbackImpl;
import me.andpay.apos.wallet.event.WalletTxnRecordEventController;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 *
 * 钱包每一笔记录信息
 *
 *
 */
@ContentView(R.layout.wallet_txn_record_layout)
public class WalletTxnRecordActivity extends AposBaseActivity{

	/**
	 * Intent extra key for the account number; PocketMoneyWalletMainActivity sets it when opening
	 * this screen.
	 */
	public static final String VIR_ACCT_NO = "virAcctNo";
	
	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;

	@InjectView(R.id.ti_common_get_data_view)
	@EventDelegate(toEventController = WalletTxnRecordEventController.class,
		delegateClass = TiCommonGetDataView.OperationListener.class)
	public TiCommonGetDataView commonGetDataView;

	@InjectView(R.id.list_view)
	private TiSectionListView walletBalanceRecordListView;
	
	@InjectView(R.id.pull_container)
	@EventDelegate(toEventController = WalletTxnRecordEventController.class,
		delegateClass = PullToRefreshLayout.IOperationListener.class)
	public PullToRefreshLayout refreshLayout;
	/**
	 * A page of exactly 50 records sets hasMore and keeps pull-to-load enabled.
	 */
	private static final int PAGE_SIZE = 50;

	private WalletTxnRecordAdapter walletTxnRecordAdapter;

	/**
	 * Read once in initData. A missing extra leaves it null, and the query then carries no account
	 * number.
	 */
	public String virAcctNo;
	public boolean hasMore;

	@Override
	protected void doCreate(Bundle bundle) {
		super.doCreate(bundle);
		initTitleBar();
		// initView runs here, before the first query in onResumeProcess sets the pull flags.
		refreshLayout.initView();
		initData();
	}
	
	private void initTitleBar(){
		titleBar.setTitle("零钱明细");
		titleBar.setLeftOperationBack("", new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				WalletTxnRecordActivity.this.finish();
			}
		});
	}
	
	private void initData() {
		Intent intent = getIntent();
		virAcctNo = intent.getStringExtra(VIR_ACCT_NO);
	}

	@Override
	protected void onResumeProcess() {
		super.onResumeProcess();
		queryWalletBalanceRecord(true);
	}

	/**
	 * 
	 * @param reload 是否重新查询， false则继续加载，以已加载的最后一条记录的acctTxnId作为maxAcctTxnId
	 */
	public void queryWalletBalanceRecord(boolean reload) {
		// Both pulls are re-enabled before each query, and the callback turns load-more off again
		// when a page comes back short.
		refreshLayout.setPullLoadEnable(true);
		refreshLayout.setPullRefreshEnable(true);
		
		EventRequest eventRequest = generateSubmitRequest(this);
		eventRequest.open(WalletAction.DOMAIN, WalletAction.ACTION_QUERY_WALLET_BALANCE_RECORD, EventRequest.Pattern.async);
		eventRequest.callBack(new QueryWalletTxnRecordCallbackImpl(this, reload));
		
		QueryCashAcctTxnCond queryCond = new QueryCashAcctTxnCond();
		queryCond.setAcctNo(virAcctNo);
		// Continued loads use the last row's acctTxnId as maxAcctTxnId, with firstResult left at
		// 0. For example, a last row of 4520 gives maxAcctTxnId 4520.
		if (!reload && walletTxnRecordAdapter != null) {
			CashAcctTxn cashAcctTxn = walletTxnRecordAdapter.getItem(walletTxnRecordAdapter.getCount() - 1);
			queryCond.setMaxAcctTxnId(cashAcctTxn.getAcctTxnId());
		}
		eventRequest.getSubmitData().put(WalletAction.PARA_QUERY_WALLET_RECORD_COND, queryCond);
		eventRequest.getSubmitData().put(WalletAction.PARA_FIRST_RESULT, 0L);
		eventRequest.getSubmitData().put(WalletAction.PARA_MAX_SIZE, PAGE_SIZE);
		eventRequest.submit();
	}

	public void queryWalletBalanceRecordSuccess(List<CashAcctTxn> cashAcctTxnList, boolean reload) {
		// A null result counts as no more data. For example, 50 rows gives true, while 49 rows or
		// null gives false.
		hasMore = cashAcctTxnList != null && cashAcctTxnList.size() == PAGE_SIZE;
		refreshLayout.setPullLoadEnable(hasMore);
		// Stops the gesture that matches the request type: refresh for a reload, load-more
		// otherwise.
		if (reload) {
			refreshLayout.stopRefresh();
		} else {
			refreshLayout.stopLoadMore();
		}
		
		// Only an empty reload hides the whole container; an empty load-more leaves the rows
		// already shown.
		if (reload && CollectionUtil.isEmpty(cashAcctTxnList)) {
			commonGetDataView.showNoDataView();
			refreshLayout.setVisibility(View.GONE);
		} else {
			commonGetDataView.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
			if (reload || walletTxnRecordAdapter == null) {
				// A reload scrolls the container to the top and installs a new adapter, dropping
				// earlier pages, while a load-more appends to the current adapter.
				refreshLayout.scrollTo(0, 0);
				walletTxnRecordAdapter = new WalletTxnRecordAdapter(cashAcctTxnList);
				refreshLayout.setAdapter(walletTxnRecordAdapter);
			} else {
				walletTxnRecordAdapter.addValues(cashAcctTxnList);
				walletTxnRecordAdapter.notifyDataSetChanged();
			}
		}
	}
}
