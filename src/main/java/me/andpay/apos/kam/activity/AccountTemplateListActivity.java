/*
 * Lists account templates the user picks an account type from, inside a pull-to-refresh container,
 * with a shared status view for the loading, empty and network-error states. doCreate sets the
 * title bar, initializes the refresh layout, then runs the query with an injected request form.
 * Each query disables both pull directions, submits an async request to the user-account action
 * and switches to the progress view. The result handler is given this activity and the form, and
 * the list and status view are shown one at a time through the show methods.
 */
package me.andpay.apos.kam.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.inject.Inject;

import me.andpay.apos.R;
import me.andpay.apos.cmview.PullToRefreshLayout;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiSectionListView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.kam.adapter.AccountTemplateAdapter;
import me.andpay.apos.kam.callback.impl.QueryAccountTemplateAfterProcessHandler;
import me.andpay.apos.kam.event.AccountTemplateActivityEventController;
import me.andpay.apos.kam.service.QueryUserAccountRequest;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.kam_rec_account_template_layout)
public class AccountTemplateListActivity extends AposBaseActivity {

	public static final String ACCOUNTSTEMPLATE_KEY="accountstemplate_key";
	/**
	 * Its value equals the submit-data key used in queryAllAccountsTemplate.
	 */
	public static final String QUERYCONDITION="queryCodition";
	
	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;
	
	private AccountTemplateAdapter adapter;
	
	@InjectView(R.id.com_list_layout)
	private View com_list_view;
	@EventDelegate(delegateClass = TiCommonGetDataView.OperationListener.class, toEventController = AccountTemplateActivityEventController.class)
	@InjectView(R.id.com_common_getdata_layout)
	private TiCommonGetDataView com_common_getdata_layout;
	/**
	 * Injected query form reused by every call to queryAll, so each query sends the same instance.
	 */
	@Inject
	private QueryUserAccountRequest form;
	@InjectView(R.id.pull_container)
	private PullToRefreshLayout refresh_layout;
	@EventDelegate(
			delegateClass = AdapterView.OnItemClickListener.class,
			toEventController = AccountTemplateActivityEventController.class
			)
	@InjectView(R.id.list_view)
	public TiSectionListView listview;
	
	@Override
	public void doCreate(Bundle bundle) {
		super.doCreate(bundle);
		initTitleBar();
		initViews();
		
	}

	/**
	 * 初始化标题
	 */
	private void initTitleBar() {
		View.OnClickListener backClicklistener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AccountTemplateListActivity.this.finish();
			}
		};

		titleBar = (TiTitleBar) findViewById(R.id.com_titlebar);
		
		titleBar.setTitle("选择账户类型");
		titleBar.setLeftOperationImg(R.drawable.com_navtop_return_img, backClicklistener);

	}
	
	private void initViews() {
		// The refresh layout is initialized before the first query, which calls its scroll and
		// pull setters.
		refresh_layout.initView();
		queryAll();
	}

	public void queryAll() {
		// Scrolls the container back to the top before the list is reloaded.
		refresh_layout.scrollTo(0, 0);
		queryAllAccountsTemplate(form);
	}
	
	
	public void queryAllAccountsTemplate(QueryUserAccountRequest queryC) {
		
		// Both pull directions are turned off for every query; nothing in this class turns them
		// back on.
		refresh_layout.setPullRefreshEnable(false);// 设置为不可拉动
		refresh_layout.setPullLoadEnable(false);// 默认不可拉动
		
		EventRequest request = this.generateSubmitRequest(this);
		request.getSubmitData().put("queryCodition", queryC);
		request.open("/kam/userAccount.action",
				"queryAllAccountsTemplate", EventRequest.Pattern.async);
		// The handler also receives the query form that was sent.
		request.callBack(new QueryAccountTemplateAfterProcessHandler(this,queryC));
		request.submit();
		
		// Called after submit; because the request is async, the progress view shows while the
		// result is pending.
		showProgressView();
	}
	
	/**
	 * Each show method makes exactly one of the list area and the status view visible, so the last
	 * one called decides what the user sees.
	 */
	public void showListView() {
		com_list_view.setVisibility(View.VISIBLE);
		com_common_getdata_layout.setVisibility(View.GONE);
	}

	public void showProgressView() {
		com_list_view.setVisibility(View.GONE);
		com_common_getdata_layout.setVisibility(View.VISIBLE);
		com_common_getdata_layout.showProgressView();
	}

	public void showNoDataView() {
		com_list_view.setVisibility(View.GONE);
		com_common_getdata_layout.setVisibility(View.VISIBLE);
		com_common_getdata_layout.showNoDataView();
	}

	public void showNetErrorView() {
		com_list_view.setVisibility(View.GONE);
		com_common_getdata_layout.setVisibility(View.VISIBLE);
		com_common_getdata_layout.showNetErrorView();
	}

	

	public AccountTemplateAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(AccountTemplateAdapter adapter) {
		this.adapter = adapter;
	}

	public PullToRefreshLayout getRefresh_layout() {
		return refresh_layout;
	}

	public ListView getListView() {
		return listview;
	}


}
