/*
 * Shows one user account's journal entries under a list header that holds the account name and
 * balance. From this screen the user can edit the balance, delete an entry with a long press, or
 * open an edit screen that matches the account template. The account arrives serialized in the
 * "userAccount" intent extra. Each onResumeProcess sends an async getJournalEntrys request,
 * handled by UserAccountDetailAfterProcessHandler, which receives this activity along with its
 * adapter setter and show*View methods. A new balance comes from the soft keyboard or the
 * calculator, and sureClick sends it as an updateAccount request.
 */
package me.andpay.apos.kam.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import me.andpay.apos.R;
import me.andpay.apos.cmview.ACDSolfKeyBoardView;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.PullToRefreshLayout;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiSectionListView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.dao.model.JournalEntry;
import me.andpay.apos.dao.model.UserAccount;
import me.andpay.apos.kam.KamProvider;
import me.andpay.apos.kam.adapter.JournalEntryAdapter;
import me.andpay.apos.kam.callback.impl.UserAccountDeleteJournalEntryCallbackImpl;
import me.andpay.apos.kam.callback.impl.UserAccountDetailAfterProcessHandler;
import me.andpay.apos.kam.callback.impl.UserAccountOperateCallbackImpl;
import me.andpay.apos.kam.event.UserAccountDetailEventController;
import me.andpay.apos.kam.form.QueryJournalEntryCondForm;
import me.andpay.apos.kam.service.UpdateUserAccountRequest;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.kam_user_account_detail_layout)
public class UserAccountDetailActivity extends AposBaseActivity implements
		ACDSolfKeyBoardView.OnKeyboardListener {
	
	/**
	 * Deserialized from the intent in initData and replaced by edit results or updateUserAccount.
	 * While it is null, onResumeProcess neither queries nor fills the header.
	 */
	public UserAccount userAccount;

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;
	@InjectView(R.id.com_list_layout)
	private View com_list_view;
	@InjectView(R.id.pull_container)
	private PullToRefreshLayout refresh_layout;
	@InjectView(R.id.list_view)
	@EventDelegate(delegateClass = AdapterView.OnItemClickListener.class, toEventController = UserAccountDetailEventController.class)
    public TiSectionListView listview;
	@InjectView(R.id.com_common_getdata_layout)
	@EventDelegate(delegateClass = TiCommonGetDataView.OperationListener.class, toEventController = UserAccountDetailEventController.class)
	private TiCommonGetDataView com_common_getdata_layout;

	private JournalEntryAdapter adapter;

	public PopupWindow popupWindow;
	/**
	 * Balance rounded to two places in onResumeProcess. showKeyboard uses it as the hint when the
	 * amount text is empty.
	 */
	private String accountBalance;
	private TextView kam_user_account_detail_list_header_name_tv;
	public TextView kam_user_account_detail_list_header_amt_tv;
	public ACDSolfKeyBoardView solfKeyBoard;
	@InjectView(R.id.kam_user_account_detail_root)
	public RelativeLayout rootView;

	/**
	 * This layout lives in the inflated list header, not the content view. For that reason it is
	 * assigned in initListHeaderView rather than injected.
	 */
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = UserAccountDetailEventController.class)
	private RelativeLayout kam_user_account_detail_list_header_amt_layout;
	
	@Override
	protected void doCreate(Bundle savedInstanceState) {

		// The header is inflated before super.doCreate, so the header fields, including the
		// annotated amount layout, are already set when the base class runs.
		View listHeader = initListHeaderView();

		super.doCreate(savedInstanceState);
		initData();
		initTitleBar();
		initViews(listHeader);
		//初始化键盘
		solfKeyBoard = ACDSolfKeyBoardView.instance(this,rootView,this);
	}

	@Override
	protected void onResumeProcess() {
		// The query runs on every resume, so the list and header reflect deletions and any account
		// replaced by an edit result.
		super.onResumeProcess();
		// 查询所有
		if (userAccount != null) {
			queryAll();
			kam_user_account_detail_list_header_name_tv.setText(userAccount.getAccountName());
			// Rounds half up to two places, so a balance of 12.345 is shown as "12.35".
			accountBalance = userAccount.getAccountBalance().setScale(2,BigDecimal.ROUND_HALF_UP).toString();
			kam_user_account_detail_list_header_amt_tv.setText(accountBalance);
		}
	}
	
	private void initData() {
		// finish is called only when extras exist but no account can be read from them. With no
		// extras at all, userAccount stays null and the screen stays open.
		if (getIntent() != null && getIntent().getExtras() != null) {
			byte[] userAccountBA = getIntent().getByteArrayExtra(
					"userAccount");
			if (userAccountBA != null) {
				userAccount = JacksonSerializer.newPrettySerializer()
						.deserialize(UserAccount.class, userAccountBA);
			}
			if (userAccount == null) {
				finish();
			}
		}
	}
	
	private void initTitleBar() {

		View.OnClickListener backClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		};
		
		// Chooses the edit screen from the template name. "现金" opens the cash screen, "信用卡" or
		// "借记卡" opens the card screen, and "网络账户" opens the net account screen and also passes the
		// company name as CATEGORY_KEY. The current account is sent serialized under
		// "userAccount".
		OnPublishEventClickListener.OnRealClickListener editClickListener = new OnPublishEventClickListener.OnRealClickListener(){
			@Override
			public void doClick(View v) {
				Intent intent = new Intent();
				String accountTemplateName = userAccount.getAccountTemplateName();
				intent.putExtra("userAccount",JacksonSerializer.newPrettySerializer()
				.serialize(UserAccount.class, userAccount));
				intent.putExtra("ACCOUNT_TEMPLATE_KEY", userAccount.getAccountTemplateName());
				
				if(accountTemplateName.equals("现金")){
					intent.setClass(UserAccountDetailActivity.this, AddUserCashAccountActivity.class);
				}else if(accountTemplateName.equals("信用卡") || accountTemplateName.equals("借记卡")){
					intent.setClass(UserAccountDetailActivity.this,AddUserCardAccountActivity.class);
				}else if(accountTemplateName.equals("网络账户")){
					intent.setClass(UserAccountDetailActivity.this,AddNetAccountActivity.class);
					intent.putExtra("CATEGORY_KEY", userAccount.getNetCompanyName());
				}
				startActivityForResult(intent, KamProvider.KAM_USER_ACCOUNT_EDIT_REQUEST_CODE);
			}
		}; 

		// The click is wrapped so that it is published as the event "titleBar_editBtn" under this
		// class name.
		OnPublishEventClickListener editOnPublishEventClickListener = new OnPublishEventClickListener("titleBar_editBtn",
				getClass().getName(), editClickListener);
		titleBar = (TiTitleBar) findViewById(R.id.com_titlebar);
		titleBar.setTitle("账户详情");
		titleBar.setLeftOperationBack("返回", backClickListener);
		titleBar.setRightOperationTv("编辑", editOnPublishEventClickListener);
	}
	
	/**
	 * 初始化listview上方的头view
	 */
	private View initListHeaderView(){
		View headerView = LayoutInflater.from(this).inflate(R.layout.kam_user_account_detail_list_header_layout, null);
		kam_user_account_detail_list_header_name_tv = (TextView)headerView.findViewById(R.id.kam_user_account_detail_list_header_name_tv);
		kam_user_account_detail_list_header_amt_tv = (TextView)headerView.findViewById(R.id.kam_user_account_detail_list_header_amt_tv);
		kam_user_account_detail_list_header_amt_layout = (RelativeLayout)headerView.findViewById(R.id.kam_user_account_detail_list_header_amt_layout);
		
		return headerView;
	}

	private void initViews(View listHeader) {

		// Pull-to-refresh and pull-to-load are both off. Refreshing happens only through queryAll.
		refresh_layout.initView();
		refresh_layout.setPullRefreshEnable(false);
		refresh_layout.setPullLoadEnable(false);

		// The header takes list position 0, so every entry row sits one position after its adapter
		// index.
		listview.addHeaderView(listHeader);
		listview.setHasHeaderView(true);
		//添加吸顶
		View sectionView = LayoutInflater.from(this).inflate(R.layout.section_layout, listview, false);
		listview.setPinnedHeaderView(sectionView);
		
		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Position 0 is the header and opens no dialog. Long-pressing row 3 deletes
				// adapter item 2. Returning true consumes the long press in every case.
				if (position >= 1) {
					final JournalEntry entry = adapter
							.getItem(position - 1);
					final OperationDialog dialog = new OperationDialog(
							UserAccountDetailActivity.this, "提示", "您确认删除该条纪录吗？");

					dialog.setCancelButtonOnclickListener(new OnPublishEventClickListener(
							"dialogCancelBtn", UserAccountDetailActivity.this
									.getClass().getName(), new OnPublishEventClickListener.OnRealClickListener() {

								@Override
								public void doClick(View v) {
									dialog.dismiss();
								}
							}));
					dialog.setCancelButtonName("取消");

					dialog.setSureButtonOnclickListener(new OnPublishEventClickListener(
							"dialogSureBtn", UserAccountDetailActivity.this
									.getClass().getName(), new OnPublishEventClickListener.OnRealClickListener() {

								@Override
								public void doClick(View v) {
									dialog.dismiss();
									//删除
									EventRequest eventRequest = generateSubmitRequest(UserAccountDetailActivity.this);
									// Sends an async delete keyed by the entry's journalId.
									// UserAccountDeleteJournalEntryCallbackImpl handles the
									// result.
									eventRequest.open("/kam/journalEntry.action", "accountDeleteJournalEntrys", EventRequest.Pattern.async);
									eventRequest.callBack(new UserAccountDeleteJournalEntryCallbackImpl(UserAccountDetailActivity.this));
									
									eventRequest.getSubmitData().put("journalId", entry.getJournalId());
									eventRequest.submit();
								}
							}));
					dialog.setSureButtonName("删除");

					dialog.show();
				}

				return true;
			}
		});
	}
	
	/**
	 * 查询所有
	 */
	public void queryAll() {
		// Filters entries by account name and template name. The journal owner is added only when
		// "login_select_party_id" holds a non-empty value. The progress view is shown right after
		// the submit.
		EventRequest eventRequest = generateSubmitRequest(UserAccountDetailActivity.this);
		eventRequest.open("/kam/journalEntry.action", "getJournalEntrys", EventRequest.Pattern.async);
		eventRequest.callBack(new UserAccountDetailAfterProcessHandler(UserAccountDetailActivity.this));
		
		QueryJournalEntryCondForm queryCond = new QueryJournalEntryCondForm();
		queryCond.setAccountName(userAccount.getAccountName());
		queryCond.setAccountTemplateName(userAccount.getAccountTemplateName());
		String userBossPartyId = (String)this.getAppConfig().getAttribute("login_select_party_id");
		if (StringUtil.isNotEmpty(userBossPartyId)) {
			queryCond.setJournalOwner(userBossPartyId);
		}

		eventRequest.getSubmitData().put("queryJournalEntryCondForm", queryCond);
		eventRequest.submit();
		showProgressView();
	}
	
	public void updateUserAccount(UserAccount freshUserAccount) {
		// Replaces the account and rewrites the header amount, rounded half up to two places. The
		// accountBalance field is left as it was.
		this.userAccount = freshUserAccount;
		kam_user_account_detail_list_header_amt_tv.setText(freshUserAccount.getAccountBalance().setScale(2,BigDecimal.ROUND_HALF_UP).toString());
	}
	
	public void showListView() {
		// The show*View methods switch between the list container and the shared status view,
		// keeping exactly one of them visible.
		this.com_list_view.setVisibility(View.VISIBLE);
		com_common_getdata_layout.setVisibility(View.GONE);
	}

	public void showProgressView() {
		this.com_list_view.setVisibility(View.GONE);
		com_common_getdata_layout.setVisibility(View.VISIBLE);
		com_common_getdata_layout.showProgressView();
	}

	public void showNoDataView() {
		this.com_list_view.setVisibility(View.GONE);
		com_common_getdata_layout.setVisibility(View.VISIBLE);
		com_common_getdata_layout.showNoDataView();
	}

	public void showNetErrorView() {
		this.com_list_view.setVisibility(View.GONE);
		com_common_getdata_layout.setVisibility(View.VISIBLE);
		com_common_getdata_layout.showNetErrorView();
	}

	public TiSectionListView getListview() {
		return listview;
	}

	public PullToRefreshLayout getRefresh_layout() {
		return refresh_layout;
	}


	public JournalEntryAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(JournalEntryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void sureClick() {
		// Uses the header amount text as the new balance. Empty text sends nothing.
		String amountOfChange = kam_user_account_detail_list_header_amt_tv.getText().toString().trim();
		
		if(StringUtil.isNotEmpty(amountOfChange)){
			
			EventPublisherManager manager = EventPublisherManager.getInstance();
			// Publishes the "changeAmtSureBtn" click event before the update request is built.
			manager.publishViewOnClickEvent(this.getClass().getName(), "changeAmtSureBtn");	
			BigDecimal amount = new BigDecimal(kam_user_account_detail_list_header_amt_tv.getText().toString().trim());
			EventRequest eventRequest = generateSubmitRequest(UserAccountDetailActivity.this);
			eventRequest.open("/kam/userAccount.action", "updateAccount", EventRequest.Pattern.async);
			eventRequest.callBack(new UserAccountOperateCallbackImpl(UserAccountDetailActivity.this));
			//设置提交form
			UpdateUserAccountRequest updateReq = initUpdateUserAccountRequest(amount);
			
			eventRequest.getSubmitData().put("updateUserAccountRequest", updateReq);
			eventRequest.submit();
		}
	}
	
	/**
	 * 初始化更新上传到后台的参数
	 * @param accountBalance
	 */
	private UpdateUserAccountRequest initUpdateUserAccountRequest(BigDecimal accountBalance){
	
		// Identifies the account by id, name and template, and carries the new balance. The owner
		// follows the same "login_select_party_id" rule as queryAll.
		UpdateUserAccountRequest updateReq = new UpdateUserAccountRequest();
		updateReq.setUpdateAccountBalance(accountBalance);
		updateReq.setIdAccount(userAccount.getIdAccount());
		updateReq.setAccountName(userAccount.getAccountName());
		updateReq.setAccountTemplateName(userAccount.getAccountTemplateName());

		String userBossPartyId = (String) this.getAppConfig().getAttribute("login_select_party_id");
		if (StringUtil.isNotEmpty(userBossPartyId)) {
			updateReq.setAccountOwner(userBossPartyId);
		}
		return updateReq;
	}
	
	@Override
	public void showCalculator() {
		// Passes the current amount text to the calculator. Its answer comes back under request
		// code 101.
		Intent intent = new Intent();
		intent.setAction(IntentUtil.convertAction(this, "cmview.calculator.TiCalculatorActivity"));
		intent.putExtra("CALCULATOR_RESULT", kam_user_account_detail_list_header_amt_tv.getText());
		startActivityForResult(intent	, 101);
	}
	
	public void showKeyboard() {
		// Moves the current amount into the hint and clears the text, so typing starts fresh. When
		// the text is already empty, the rounded accountBalance becomes the hint.
		if (StringUtil.isNotEmpty(kam_user_account_detail_list_header_amt_tv.getText().toString())) {
			kam_user_account_detail_list_header_amt_tv.setHint(kam_user_account_detail_list_header_amt_tv.getText());
		}else {
			kam_user_account_detail_list_header_amt_tv.setHint(accountBalance);
		}
		kam_user_account_detail_list_header_amt_tv.setText("");
		if(solfKeyBoard!=null){
			solfKeyBoard.showKeyboard(popupWindow, kam_user_account_detail_list_header_amt_tv,rootView);
		}		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored, so a cancelled calculator or edit screen
		// changes nothing.
		if (Activity.RESULT_OK != resultCode) {
			return;
		}
		switch (requestCode) {
		case 101:
			if(solfKeyBoard != null){
				solfKeyBoard.dismissKeyboard();
			}			
			// A result that fails to parse counts as zero, and a negative one is raised to zero.
			// Only values strictly between 0 and 99999999 are rounded to two places and written.
			// "12.345" becomes "12.35", while "0" or "100000000" leaves the text unchanged.
			String resultStr = data.getStringExtra("CALCULATOR_RESULT");
			BigDecimal resultBg = BigDecimal.ZERO;
			try {
				resultBg = new BigDecimal(resultStr);
			} catch (Exception e) {
			}
			if(resultBg.compareTo(BigDecimal.ZERO) < 0){
				resultBg = BigDecimal.ZERO;
			}
			
			if (resultBg.compareTo(BigDecimal.ZERO) > 0 && resultBg.compareTo(new BigDecimal("99999999"))<0) {
				resultBg = resultBg.setScale(2, BigDecimal.ROUND_HALF_UP);
				kam_user_account_detail_list_header_amt_tv.setText(resultBg.toString());
				
			}			
			break;
		case KamProvider.KAM_USER_ACCOUNT_EDIT_REQUEST_CODE:
			// The edit screen returns the updated account serialized under "userAccount". A
			// missing extra keeps the current account.
			byte[] userAccountByteArray = data.getByteArrayExtra("userAccount");
			if(userAccountByteArray != null){
				userAccount = JacksonSerializer.newPrettySerializer()
						.deserialize(UserAccount.class, userAccountByteArray);
			}				
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the soft keyboard when the activity is destroyed.
		if(solfKeyBoard!=null){
			solfKeyBoard.dismissKeyboard();
		}
	}
	
	public void setUserAccount(UserAccount userAccount) {
		this.userAccount = userAccount;
	}

}
