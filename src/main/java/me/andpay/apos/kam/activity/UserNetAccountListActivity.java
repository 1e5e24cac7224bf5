/*
 * Lists the "网络公司" child categories (parent id "4") for the selected organisation and deletes one
 * on confirmation. Each resume sends an async "queryCategoryDicts" request to
 * "/kam/categoryDict.action" and shows a progress view. QueryNetAccountAfterProcessHandler
 * receives this activity to handle the result. List item clicks and long presses go to
 * AddAccountNetActivityEventController. showDeleteDialog asks for confirmation before sending
 * "deleteCategoryDict" with a request built from the chosen category and the organisation id.
 */
package me.andpay.apos.kam.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.inject.Inject;

import java.util.HashSet;
import java.util.Set;

import me.andpay.apos.R;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.dao.model.CategoryDict;
import me.andpay.apos.kam.adapter.NetAccountAdapter;
import me.andpay.apos.kam.callback.impl.CategoryOperateCallbackImpl;
import me.andpay.apos.kam.callback.impl.QueryNetAccountAfterProcessHandler;
import me.andpay.apos.kam.event.AddAccountNetActivityEventController;
import me.andpay.apos.kam.service.DeleteCategoryDictRequest;
import me.andpay.apos.kam.service.QueryCategoryDictRequest;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.kam_rec_account_net_layout)
public class UserNetAccountListActivity extends AposBaseActivity {

	/**
	 * Passed to the query handler. The request actually submitted is a separate object built in
	 * queryAll.
	 */
	@Inject
	private QueryCategoryDictRequest form;

	/**
	 * Both item clicks and long presses go to the same controller.
	 */
	@EventDelegateArray({
			@EventDelegate(delegateClass = AdapterView.OnItemClickListener.class, toEventController = AddAccountNetActivityEventController.class),
			@EventDelegate(delegateClass = AdapterView.OnItemLongClickListener.class, toEventController = AddAccountNetActivityEventController.class)})
	@InjectView(R.id.kam_rec_net_list)
	public ListView netListView;
	
	/**
	 * Public and also reachable through the getter and setter, so code outside this class can
	 * assign the list's adapter.
	 */
	public NetAccountAdapter adapter;

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;

	@InjectView(R.id.com_common_getdata_layout)
	private TiCommonGetDataView com_common_getdata_layout;
	
	/**
	 * Inflated and attached in initViews. On the no-data view it stays on screen with the list.
	 */
	private RelativeLayout footerView;

	@Override
	public void doCreate(Bundle savedInstanceState) {
		// super.doCreate runs first so the injected netListView exists before initViews adds the
		// footer to it.
		super.doCreate(savedInstanceState);
		initViews();
		initTitleBar();
	}

	@Override
	protected void onResumeProcess() {
		super.onResumeProcess();
		queryAll();
	}

	private void initViews() {
		footerView = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.kam_com_footer_layout, null);
		// The footer is added before any adapter is set, which ListView required on older Android
		// versions.
		netListView.addFooterView(footerView);
	}

	public void queryAll() {
		EventRequest request = generateSubmitRequest(this);
		request.open("/kam/categoryDict.action",
				"queryCategoryDicts", EventRequest.Pattern.async);
		request.callBack(new QueryNetAccountAfterProcessHandler(this, form));

		// Queries children of parent category "4". When the organisation id is blank,
		// categoryOwner is sent as an empty set.
		QueryCategoryDictRequest queryCategoryDictRequest = new QueryCategoryDictRequest();
		String categoryId = "4";
		queryCategoryDictRequest.setFatherCategoryId(categoryId);
        queryCategoryDictRequest.setFatherCategoryName("网络公司");
		String orgPartyId = (String)this.getAppConfig().getAttribute("login_select_party_id");
		Set<String> categoryOwner = new HashSet<String>();
		if (StringUtil.isNotBlank(orgPartyId)) {
			categoryOwner.add(orgPartyId);
		}
		queryCategoryDictRequest.setCategoryOwner(categoryOwner);
		
		request.getSubmitData().put("queryCategoryDictRequest",
				queryCategoryDictRequest);
		request.submit();
		// The progress view stays until a callback calls one of the show*View methods.
		showProgressView();
	}

	/**
	 * Unlike the no-data case, this hides the common get-data view.
	 */
	public void showListView() {
		netListView.setVisibility(View.VISIBLE);
		com_common_getdata_layout.setVisibility(View.GONE);
	}

	/**
	 * Hides the list entirely while loading.
	 */
	public void showProgressView() {
		netListView.setVisibility(View.GONE);
		com_common_getdata_layout.setVisibility(View.VISIBLE);
		com_common_getdata_layout.showProgressView();
	}

	public void showNoDataView() {
		// The list stays visible: its footer is the only way to add a company.
		netListView.setVisibility(View.VISIBLE);
		com_common_getdata_layout.setVisibility(View.VISIBLE);
		com_common_getdata_layout.showNoDataView();
	}

	/**
	 * Hides the list and footer, unlike the no-data case.
	 */
	public void showNetErrorView() {
		netListView.setVisibility(View.GONE);
		com_common_getdata_layout.setVisibility(View.VISIBLE);
		com_common_getdata_layout.showNetErrorView();
	}

	public NetAccountAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(NetAccountAdapter adapter) {
		this.adapter = adapter;
	}

	private void initTitleBar() {

		View.OnClickListener backListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		};

		View.OnClickListener addBtnListener = new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		};

		// Only the left back image is set on the title bar; it has no right-side operation.
		titleBar = (TiTitleBar) findViewById(R.id.com_titlebar);
		titleBar.setTitle("新增网络账户");
		titleBar.setLeftOperationImg(R.drawable.com_navtop_return_img,
				backListener);
	}
	
	//删除
	public void showDeleteDialog(final CategoryDict userAccount) {
		// A null category or one with a blank name opens no dialog.
		if (userAccount == null) {
			return;
		}
		if (StringUtil.isNotBlank(userAccount.getCategoryName())) {
			// The category name becomes the dialog title.
			final OperationDialog dialog = new OperationDialog(this,
					userAccount.getCategoryName(), "您确定要删除该记录吗？", "删除", "取消", true);
			dialog.setSureButtonOnclickListener(new OnPublishEventClickListener(
					"dialogSureBtn", getClass().getName(),
					new OnPublishEventClickListener.OnRealClickListener() {

						@Override
						public void doClick(View v) {
							// The delete request is submitted before the dialog is dismissed.
							deleteCategory(userAccount);
							dialog.dismiss();
						}
					}));
			dialog.setCancelButtonOnclickListener(new OnPublishEventClickListener(
					"dialogCancelBtn", getClass().getName(),
					new OnPublishEventClickListener.OnRealClickListener() {

						@Override
						public void doClick(View v) {
							dialog.dismiss();
						}
					}));
			dialog.show();
		}
	}
	
	private void deleteCategory(CategoryDict userAccount) {
		EventRequest request = generateSubmitRequest(this);
		request.open("/kam/categoryDict.action", "deleteCategoryDict", 
				EventRequest.Pattern.async);
		CategoryOperateCallbackImpl callbackImpl = new CategoryOperateCallbackImpl(this);
		request.callBack(callbackImpl);
		// The request carries the category's name, id and template name, plus the current
		// organisation as owner.
		DeleteCategoryDictRequest dcdr = initDeleteCategoryDictRequest(userAccount);
		request.getSubmitData().put("deleteCategoryDictRequest", dcdr);
		request.submit();
	}
	
	private DeleteCategoryDictRequest initDeleteCategoryDictRequest(CategoryDict userAccount) {
		// Unlike queryAll, the organisation id is not checked here; it is passed on as read, even
		// if empty or absent.
		String orgPartyId = (String)this.getAppConfig().getAttribute("login_select_party_id");
		DeleteCategoryDictRequest dcdr = new DeleteCategoryDictRequest();
		dcdr.setCategoryName(userAccount.getCategoryName());
		dcdr.setCategoryId(userAccount.getCategoryId());
		dcdr.setAccountBookTemplateName(userAccount.getAccountBookTemplateName());
		dcdr.setCategoryOwner(orgPartyId);
		return dcdr;
	}

}
