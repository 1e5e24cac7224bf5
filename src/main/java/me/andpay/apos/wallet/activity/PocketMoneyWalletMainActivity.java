/*
 * Shows the wallet's total balance and its latest transactions, and links to the full history.
 * Each resume first queries the account info. That callback stores the account, enables withdraw
 * and starts a fresh query for up to seven records, whose callback then fills the list. The
 * records query reads walletAccountInfo, so it can only run after account info has arrived.
 */
package me.andpay.apos.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import me.andpay.ac.term.api.cas.CashAcctTxn;
import me.andpay.ac.term.api.cas.QueryCashAcctTxnCond;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.common.validator.RealNameValidator;
import me.andpay.apos.wallet.action.WalletAction;
import me.andpay.apos.wallet.adapter.WalletTxnRecordAdapter;
import me.andpay.apos.wallet.callback.QueryWalletTxnRecordCallbackImpl;
import me.andpay.apos.wallet.event.PocketMoneyWalletClickController;
import me.andpay.apos.wallet.model.WalletAccountInfo;
import me.andpay.apos.wallet.util.WalletAccountUtil;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.BeanUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 *
 * 钱包主页面
 *
 *
 */
@ContentView(R.layout.wallet_main_layout)
public class PocketMoneyWalletMainActivity extends AposBaseActivity{
	
	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;
	
	@InjectView(R.id.wallet_main_balance_tv)
	private TextView walletBalanceTv;
	
	@InjectView(R.id.wallet_main_latest_txn_lv)
	private ListView walletBalanceRecordListView;
	
	@InjectView(R.id.ti_common_get_data_view)
	@EventDelegate(toEventController = PocketMoneyWalletClickController.class,
		delegateClass = TiCommonGetDataView.OperationListener.class)
	public TiCommonGetDataView commonGetDataView;
	
	/**
	 * Clicks go to PocketMoneyWalletClickController, with RealNameValidator attached.
	 * queryWalletBalanceSuccess enables the button.
	 */
	@InjectView(R.id.wallet_main_withdraw_btn)
	@EventDelegate(toEventController = PocketMoneyWalletClickController.class,
	delegateClass = View.OnClickListener.class,validators = RealNameValidator.class)
	public Button walletWithDrawBtn;
	
	/**
	 * Null until the first account-info callback. After that, the same object is updated in place,
	 * and its virtual account number drives later queries and the history link.
	 */
	public WalletAccountInfo walletAccountInfo;
	private WalletTxnRecordAdapter walletTxnRecordAdapter;
	/**
	 * Also serves as the full-page test: a result of exactly 7 records shows the footer.
	 */
	private static final int PAGE_SIZE = 7;
	private View footerView;
	
	@Override
	protected void doCreate(Bundle bundle) {
		super.doCreate(bundle);
		initTitleBar();
		initView();
	}
	
	private void initTitleBar(){
		titleBar.setTitle("零钱包");
		titleBar.setLeftOperationBack("", new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				PocketMoneyWalletMainActivity.this.finish();
			}
		});
	}
	
	private void initView() {
		// The footer stays hidden until a full page arrives. Its button opens the history screen
		// instead of loading more rows here.
		footerView = LayoutInflater.from(this).inflate(R.layout.com_load_more_footer, null);
		footerView.setVisibility(View.GONE);
		
		View queryMore = footerView.findViewById(R.id.com_load_more_footer_btn);
		queryMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PocketMoneyWalletMainActivity.this, WalletTxnRecordActivity.class);
				// walletAccountInfo is non-null here, because the footer only becomes visible
				// after a records query, and that query dereferences walletAccountInfo.
				intent.putExtra(WalletTxnRecordActivity.VIR_ACCT_NO, walletAccountInfo.getVirAcctNo());
				startActivity(intent);
				EventPublisherManager.getInstance().publishOriginalEvent("v_wallet_pocketMoney_scanMoreDetail",null);
			}
			
		});
		walletBalanceRecordListView.addFooterView(footerView);
	}

	@Override
	protected void onResumeProcess() {
		super.onResumeProcess();
		queryWalletAccountInfo();
	}

	/**
	 * 查询钱包信息
	 */
	private void queryWalletAccountInfo() {
		// 钱包信息为空,查默认钱包
		String virAcctNo = null;
		// On the first resume nothing is stored, so a null number makes WalletAction fall back to
		// the default wallet. Later resumes reuse the stored number.
		if (walletAccountInfo != null) {
			virAcctNo = walletAccountInfo.getVirAcctNo();
		}
		WalletAccountUtil.queryWalletAccountInfo(this, virAcctNo);
		ProcessDialogUtil.showDialog(this, "查询账户中...");
	}
	
	/**
	 * 查询钱包信息的回调
	 * @param walletAccountInfo
	 */
	public void queryWalletBalanceSuccess(WalletAccountInfo walletAccountInfo) {
		// Shows the total balance, not the available balance.
		walletBalanceTv.setText(walletAccountInfo.getTotalBalance().toString());
		//没有就保存一份,有就复制更新
		if (this.walletAccountInfo == null) {
			this.walletAccountInfo = walletAccountInfo;
		} else {
			BeanUtils.copyProperties(walletAccountInfo, this.walletAccountInfo);
		}
		walletWithDrawBtn.setEnabled(true);
		// Every account refresh restarts the record list from the newest page.
		queryWalletBalanceRecord(true);
	}
	
	/**
	 * 
	 * @param reload 是否重新查询， false则继续加载，以已加载的最后一条记录的acctTxnId作为maxAcctTxnId
	 */
	public void queryWalletBalanceRecord(boolean reload) {
		EventRequest eventRequest = generateSubmitRequest(this);
		eventRequest.open(WalletAction.DOMAIN, WalletAction.ACTION_QUERY_WALLET_BALANCE_RECORD, EventRequest.Pattern.async);
		eventRequest.callBack(new QueryWalletTxnRecordCallbackImpl(this, reload));
		
		QueryCashAcctTxnCond queryCond = new QueryCashAcctTxnCond();
		queryCond.setAcctNo(walletAccountInfo.getVirAcctNo());
		// When continuing, the last shown record's id becomes maxAcctTxnId while firstResult stays
		// 0. For example, rows ending at id 880 give maxAcctTxnId 880.
		if (!reload && walletTxnRecordAdapter != null) {
			CashAcctTxn cashAcctTxn = walletTxnRecordAdapter.getItem(walletTxnRecordAdapter.getCount() - 1);
			queryCond.setMaxAcctTxnId(cashAcctTxn.getAcctTxnId());
		}
		eventRequest.getSubmitData().put(WalletAction.PARA_QUERY_WALLET_RECORD_COND, queryCond);
		eventRequest.getSubmitData().put(WalletAction.PARA_FIRST_RESULT, 0L);
		eventRequest.getSubmitData().put(WalletAction.PARA_MAX_SIZE, PAGE_SIZE);
		eventRequest.submit();
		// Only a reload hides the list behind the progress view; a continued load keeps the
		// current rows visible.
		if (reload) {
			walletBalanceRecordListView.setVisibility(View.GONE);
			commonGetDataView.setVisibility(View.VISIBLE);
			commonGetDataView.showProgressView();
		}
	}

	public void queryWalletBalanceRecordSuccess(List<CashAcctTxn> cashAcctTxnList, boolean reload) {
		// Only an empty reload shows the no-data view. An empty continued page keeps the list and
		// just hides the footer.
		if (reload && CollectionUtil.isEmpty(cashAcctTxnList)) {
			commonGetDataView.showNoDataView();
			walletBalanceRecordListView.setVisibility(View.GONE);
		} else {
			commonGetDataView.setVisibility(View.GONE);
			walletBalanceRecordListView.setVisibility(View.VISIBLE);
			// A reload replaces the adapter and drops earlier pages; otherwise rows are appended
			// to the current adapter.
			if (reload || walletTxnRecordAdapter == null) {
				walletTxnRecordAdapter = new WalletTxnRecordAdapter(cashAcctTxnList);
				walletBalanceRecordListView.setAdapter(walletTxnRecordAdapter);
			} else {
				walletTxnRecordAdapter.addValues(cashAcctTxnList);
				walletTxnRecordAdapter.notifyDataSetChanged();
			}
			
			// For example, 7 rows shows the footer and 6 hides it. A last page of exactly 7 still
			// shows it.
			if (cashAcctTxnList.size() == PAGE_SIZE) {
				footerView.setVisibility(View.VISIBLE);
			} else {
				footerView.setVisibility(View.GONE);
			}
		}
	}
}
