/*
 * Shows the user's bookkeeping accounts and lets them pick one or hide one. Each resume scrolls
 * the refresh layout to the top and sends two async requests to "/kam/userAccount.action": one for
 * the account list, filtered by the selected organisation, and one for account statistics.
 * Callback objects receive this activity to handle the results. The show*View methods switch
 * between the list and the shared loading, no-data and error view. The launching intent's
 * "fromType" sets isSelect, which decides whether the list gets a header, a footer and a
 * long-press hide dialog.
 */
package me.andpay.apos.kam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import me.andpay.apos.R;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.PullToRefreshLayout;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiSectionListView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.dao.model.UserAccount;
import me.andpay.apos.kam.adapter.UserAccountAdapter;
import me.andpay.apos.kam.callback.impl.QueryUserAccountAfterProcessHandler;
import me.andpay.apos.kam.callback.impl.UserAccountOperateCallbackImpl;
import me.andpay.apos.kam.callback.impl.UserAccountStatisticsCallbackImpl;
import me.andpay.apos.kam.event.AccountsActivityEventController;
import me.andpay.apos.kam.service.QueryUserAccountRequest;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 
 * UserAccountListActivity
 * 
 * 账本账户 列表显示界面
 * 
 */
@ContentView(R.layout.kam_rec_account_layout)
public class UserAccountListActivity extends AposBaseActivity{

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;

	/**
	 * Item clicks go to AccountsActivityEventController, but long presses are wired directly in
	 * initViews.
	 */
	@EventDelegate(delegateClass = AdapterView.OnItemClickListener.class, toEventController = AccountsActivityEventController.class)
	@InjectView(R.id.list_view)
	public TiSectionListView listview;

	/**
	 * Not view-injected: initListFooterView assigns it from the inflated footer before
	 * super.doCreate runs, so it is already set during the base creation step.
	 */
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = AccountsActivityEventController.class)
	public RelativeLayout kam_user_account_footer_layout;

	@InjectView(R.id.pull_container)
	private PullToRefreshLayout refresh_layout;

	@InjectView(R.id.com_common_getdata_layout)
	@EventDelegate(delegateClass = TiCommonGetDataView.OperationListener.class, toEventController = AccountsActivityEventController.class)
	private TiCommonGetDataView com_common_getdata_layout;

	/**
	 * Shown and hidden in turn with com_common_getdata_layout, so only one of the two is visible.
	 */
	@InjectView(R.id.com_list_layout)
	// 将要显示列表的父布局
	private View com_list_view;

	/**
	 * Filled with hiddenSize each time showListView runs.
	 */
	public TextView kam_user_account_footer_num_tv;

	/**
	 * This class only looks it up and never writes to it.
	 */
	public TextView kam_user_account_list_header_amt_tv;

	/**
	 * Submit-data key under which queryAllAccounts puts its QueryUserAccountRequest.
	 */
	public static final String QUERYCONDITION = "queryCodition";

	public static final String ACCOUNTS_KEY = "accounts_key";

	/**
	 * Nothing in this class changes it from 0; the long-press handler treats positions
	 * 1..accountSize as accounts.
	 */
	public int accountSize = 0;

	public int hiddenSize = 0;

	private UserAccountAdapter adapter;
	
	/**
	 * True only when the intent's fromType is "fromJournal"; any other or missing value leaves it
	 * false.
	 */
	public boolean isSelect = false;

	@Override
	public void doCreate(Bundle savedInstanceState) {
		// Both views are built before super.doCreate so the footer layout field is set first;
		// initViews later attaches them.
		View listHeaderView = initListHeaderView();
		View listFooterView = initListFooterView();
		super.doCreate(savedInstanceState);
		initData();
		initTitleBar();
		initViews(listHeaderView, listFooterView);
	}

	@Override
	protected void onResumeProcess() {
		super.onResumeProcess();
		// Both queries run again on every resume, so an account added through
		// AccountTemplateListActivity appears on return.
		queryAll();
		getUserAccountsStatistics();
	}
	
	private void initData() {
		if (this.getIntent() != null) {
			if (this.getIntent().getExtras() != null) {
				Bundle bundle = this.getIntent().getExtras();
				String type = bundle.getString("fromType");
				if ("fromHome".equals(type)) {
					isSelect = false;
				} else if ("fromJournal".equals(type)) {
					isSelect = true;
				}
			}
		}
	}

	private void initTitleBar() {
		View.OnClickListener backListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		};
		// Publishes a "titleBar_addAccountBtn" click event, then opens
		// AccountTemplateListActivity.
		OnPublishEventClickListener addListener = new OnPublishEventClickListener(
				"titleBar_addAccountBtn", getClass().getName(),
				new OnPublishEventClickListener.OnRealClickListener() {

					@Override
					public void doClick(View view) {
						Intent intent = new Intent();
						intent.setClass(UserAccountListActivity.this,
								AccountTemplateListActivity.class);
						startActivity(intent);
					}
				});
		// Looks up the title bar again, replacing the injected reference with the same view id.
		titleBar = (TiTitleBar) findViewById(R.id.com_titlebar);
		titleBar.setTitle("选择账户");
		titleBar.setLeftOperationBack("返回", backListener);
		titleBar.setRightOperationImg(R.drawable.com_navtop_add_img,
				addListener);
	}

	private View initListHeaderView() {
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.kam_user_account_list_header_layout, null);
		kam_user_account_list_header_amt_tv = (TextView) headerView
				.findViewById(R.id.kam_user_account_list_header_amt_tv);
		return headerView;
	}

	private View initListFooterView() {
		View footerView = LayoutInflater.from(this).inflate(
				R.layout.kam_user_account_list_footer_layout, null);
		kam_user_account_footer_layout = (RelativeLayout) footerView
				.findViewById(R.id.kam_user_account_footer_layout);
		kam_user_account_footer_num_tv = (TextView) footerView
				.findViewById(R.id.kam_user_account_footer_num_tv);
		return footerView;
	}

	private void initViews(View headerView, View footerView) {
		refresh_layout.initView();
		refresh_layout.setPullRefreshEnable(false);
		refresh_layout.setPullLoadEnable(false);
		// In select mode the list gets no header, no footer and no long-press handler.
		if (!isSelect) {
			listview.addHeaderView(headerView);
			listview.setHasHeaderView(true);
			listview.addFooterView(footerView);
			
			listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					//弹出确认框
					final UserAccount userAccount;
					if (isSelect) {//无表头
						userAccount = adapter.getItem(position);
					} else {//有表头，位置需减去表头
						// Position 0 is the header and accountSize + 1 is the footer. With 3
						// accounts, position 2 maps to adapter item 1, and positions 0 and 4 are
						// consumed without a dialog.
						if (position < 1 || position > accountSize) {//表头或表尾不处理
							return true;
						} else {
							userAccount = adapter.getItem(position - 1);
						}
					}
				// The dialog asks whether to hide the account.
				final OperationDialog dialog = new OperationDialog(UserAccountListActivity.this, "提示", "您是否要隐藏账户？");
				dialog.setCancelButtonOnclickListener(new OnPublishEventClickListener(
						"dialogCancelBtn", UserAccountListActivity.this.getClass()
							.getName(),
						new OnPublishEventClickListener.OnRealClickListener() {
							@Override
							public void doClick(View v) {
								dialog.dismiss();
							}
						}));
				dialog.setCancelButtonName("取消");
				dialog.setSureButtonOnclickListener(new OnPublishEventClickListener(
						"dialogSureBtn", UserAccountListActivity.this.getClass()
							.getName(),
						new OnPublishEventClickListener.OnRealClickListener() {
							@Override
							public void doClick(View v) {
								dialog.dismiss();
								//调用账户隐藏控制器方法
								EventRequest request = generateSubmitRequest(UserAccountListActivity.this);
								request.open("/kam/userAccount.action", "hiddenAccount",
										EventRequest.Pattern.async);
								request.callBack(new UserAccountOperateCallbackImpl(UserAccountListActivity.this));
								request.getSubmitData().put("idAccount", userAccount.getIdAccount());
								request.submit();
							}
						}));
				dialog.setSureButtonName("隐藏账户");
				dialog.show();
				return true;
				}
			});
		}
		
	}
	
	//向服务器查询账户数据；
	public void queryAll() {
		//置listview的位置为0；
		refresh_layout.scrollTo(0, 0);
		// queryAll scrolls the refresh layout to the top and then calls this method.
		queryAllAccounts();
	}
	
	public void queryAllAccounts() {

		EventRequest request = this.generateSubmitRequest(this);
		QueryUserAccountRequest queryCodition = new QueryUserAccountRequest();
		Set<String> accountOwner = new HashSet<String>();
		// The set is attached before it is filled, and the request holds this same set, so the
		// owner added below still takes effect. With no selected organisation, the set stays
		// empty.
		queryCodition.setAccountOwner(accountOwner);
		
		//查询数据时，设置账户所属人为当前选择组织机构
		String selectOrgId = (String)getAppConfig().getAttribute("login_select_party_id");
		if (StringUtil.isNotEmpty(selectOrgId)) {
			accountOwner.add(selectOrgId);
		}
		request.getSubmitData().put(QUERYCONDITION, queryCodition);
		request.open("/kam/userAccount.action",
				"queryUserAccounts",
				EventRequest.Pattern.async);
		// The handler gets the same query object that was submitted.
		request.callBack(new QueryUserAccountAfterProcessHandler(this,
				queryCodition));
		request.submit();
		// The progress view is shown right after submitting the request, until a callback switches
		// the view.
		showProgressView();

	}

	public void getUserAccountsStatistics() {

		//获取当前组织机构id
		String orgPartyId = (String)this.getAppConfig().getAttribute("login_select_party_id");
		EventRequest request = this.generateSubmitRequest(this);
		// Without a selected organisation, "partyId" is left out of the request.
		if (StringUtil.isNotEmpty(orgPartyId)) {//当前组织机构不为空时，按该组织机构查询
			request.getSubmitData().put("partyId", orgPartyId);
		}
		request.open("/kam/userAccount.action",
				"getAccountsStatistics",
				EventRequest.Pattern.async);
		request.callBack(new UserAccountStatisticsCallbackImpl(this));
		request.submit();
	}

	/**
	 * Also refreshes the footer's hidden-account count from hiddenSize.
	 */
	public void showListView() {
		com_list_view.setVisibility(View.VISIBLE);
		kam_user_account_footer_num_tv.setText(hiddenSize + "");
		com_common_getdata_layout.setVisibility(View.GONE);
	}

	/**
	 * 显示进度条
	 */
	public void showProgressView() {
		com_list_view.setVisibility(View.GONE);
		com_common_getdata_layout.setVisibility(View.VISIBLE);
		com_common_getdata_layout.showProgressView();
	}

	/**
	 * 显示没有数据
	 */
	public void showNoDataView() {
		com_list_view.setVisibility(View.GONE);
		com_common_getdata_layout.setVisibility(View.VISIBLE);
		com_common_getdata_layout.showNoDataView();
	}

	/**
	 * 显示网络错误框
	 */
	public void showNetErrorView() {
		com_list_view.setVisibility(View.GONE);
		com_common_getdata_layout.setVisibility(View.VISIBLE);
		com_common_getdata_layout.showNetErrorView();
	}

	public UserAccountAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(UserAccountAdapter adapter) {
		this.adapter = adapter;
	}

	public PullToRefreshLayout getRefresh_layout() {
		return refresh_layout;
	}
	
	public ListView getListView() {
		return listview;
	}
}
