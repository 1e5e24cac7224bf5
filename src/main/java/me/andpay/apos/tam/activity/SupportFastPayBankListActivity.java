/*
 * Lists the banks that support fast pay. On creation it shows a progress state and sends an
 * asynchronous getBindCardIssuerList request. FastPayTxnCallbackImpl reports the outcome back
 * through the public show and success methods. A successful result hides the status view and fills
 * the list through a FastPayBankListAdapter. The status view's operation listener is routed to
 * SupportFastPayBankListController.
 */
package me.andpay.apos.tam.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.txn.fastpay.BindCardIssuerInfo;
import me.andpay.ac.term.api.txn.fastpay.GetBindCardIssuerListRequest;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.tam.adapter.FastPayBankListAdapter;
import me.andpay.apos.tam.callback.impl.FastPayTxnCallbackImpl;
import me.andpay.apos.tam.event.SupportFastPayBankListController;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_support_fastpay_bank_list)
public class SupportFastPayBankListActivity extends AposBaseActivity {

	@InjectView(R.id.lv_bank_list)
	private ListView bankListLv;
	
	@InjectView(R.id.com_titlebar)
	private TiTitleBar mTitleBar;
	
	@InjectView(R.id.ti_common_get_data_view)
	@EventDelegate(toEventController=SupportFastPayBankListController.class, delegateClass=TiCommonGetDataView.OperationListener.class)
	private TiCommonGetDataView mTiCommonGetDataView;
	
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		initTitleBar();
		// Runs after the title bar is set, so the progress view is visible before the request goes
		// out.
		preAction();
	}
	
	/**
	 * 初始动作
	 */
	private void preAction() {
		//显示过程进度
		showProcessView();
		getBankList();
	}

	
	/**
	 * 初始化标题栏
	 */
	private void initTitleBar(){
		View.OnClickListener backListener = new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				back();
			}
		};
		mTitleBar.setTitle("支持的银行");
		mTitleBar.setLeftOperationBack("返回", backListener);
	}
	
	@Override
	public void onBackPressed() {
		// The default back handling and back() both run, so the flow's previousSetup follows the
		// system back action.
		super.onBackPressed();
		back();
	}
	
	private void back() {
		previousSetup();
	}

	/**
	 * 发请求，获取银行列表
	 */
	public void getBankList() {
		EventRequest request = generateSubmitRequest(this);
		// With the async pattern, submit returns at once and the result arrives through the
		// callback set next.
		request.open("/tam/fastPayTxn.action", "getBindCardIssuerList", EventRequest.Pattern.async);
		request.callBack(new FastPayTxnCallbackImpl(this));
		Map<String, Object> boundCardsData = new HashMap<String, Object>();
		// An empty GetBindCardIssuerListRequest is the only entry in the submit data.
		boundCardsData.put("get_bound_card_list_extra", new GetBindCardIssuerListRequest());
		request.submit(boundCardsData);
	}
	
	/**
	 * 显示正在处理的视图
	 */
	public void showProcessView() {
		// Each show method first makes the shared status view visible, because the success path
		// hides it with GONE.
		mTiCommonGetDataView.setVisibility(TiCommonGetDataView.VISIBLE);
		mTiCommonGetDataView.showProgressView();
	}
	
	/**
	 * 显示异常视图
	 */
	public void showNetErrorView() {
		mTiCommonGetDataView.setVisibility(TiCommonGetDataView.VISIBLE);
		mTiCommonGetDataView.showNetErrorView();
	}
	
	/**
	 * 显示不存在视图
	 */
	public void showNoDataView() {
		mTiCommonGetDataView.setVisibility(TiCommonGetDataView.VISIBLE);
		mTiCommonGetDataView.showNoDataView();
	}
	

	/**
	 * 获取银行列表成功
	 */
	public void getBindCardIssuerListSuccess(List<BindCardIssuerInfo> list) {
		// Hiding the status view reveals the list; each call replaces any earlier adapter with a
		// new one.
		mTiCommonGetDataView.setVisibility(TiCommonGetDataView.GONE);
		FastPayBankListAdapter adapter = new FastPayBankListAdapter(this, list);
		bankListLv.setAdapter(adapter);
	}
}
