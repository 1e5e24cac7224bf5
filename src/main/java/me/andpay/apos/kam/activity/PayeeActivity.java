/*
 * Lists the child categories under one parent category, filters them by keyword as the user types,
 * and offers add and delete actions. The parent name and id come from the launching intent and
 * drive both the title and the query form. queryAll sends an async category query whose handler is
 * given this activity and the form; showListView then reapplies the current search text to the
 * loaded data. dosearch filters the full list held in categoryDictLinkedList into the adapter, and
 * a long press can lead to showDeleteDialog, which sends a delete request. List clicks, long
 * clicks and the retry view are delegated to PayeeActivityEventController.
 */
package me.andpay.apos.kam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.inject.Inject;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import me.andpay.apos.R;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.PullToRefreshLayout;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiSearchBar;
import me.andpay.apos.cmview.TiSectionListView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.dao.model.CategoryDict;
import me.andpay.apos.kam.adapter.PayeeAdapter;
import me.andpay.apos.kam.callback.impl.CategoryOperateCallbackImpl;
import me.andpay.apos.kam.callback.impl.QueryPayeeAfterProcessHandler;
import me.andpay.apos.kam.event.PayeeActivityEventController;
import me.andpay.apos.kam.service.DeleteCategoryDictRequest;
import me.andpay.apos.kam.service.QueryCategoryDictRequest;
import me.andpay.apos.tqm.callback.SearchBarDoSearchCallback;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Acts as the search bar's callback, so every change to the search text reaches dosearch.
 */
@ContentView(R.layout.kam_rec_exp_chamber_layout)
public class PayeeActivity extends AposBaseActivity implements SearchBarDoSearchCallback{
	
	/**
	 * Shared view for progress, no-data and network-error states; its operation events go to the
	 * event controller.
	 */
	@EventDelegate(delegateClass = TiCommonGetDataView.OperationListener.class, toEventController = PayeeActivityEventController.class)
	@InjectView(R.id.com_common_getdata_layout)
	private TiCommonGetDataView com_common_getdata_layout;
	
	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;

	/** 引入列表视图， 已自定义的，非继承关系 */

	@InjectView(R.id.pull_container)
	private PullToRefreshLayout refresh_layout;
	
	/* 指定ListView，此处为TiSectionListView */
	@EventDelegateArray(value = { @EventDelegate(delegateClass = AdapterView.OnItemClickListener.class, toEventController = PayeeActivityEventController.class),
			                     @EventDelegate(delegateClass = AdapterView.OnItemLongClickListener.class, toEventController = PayeeActivityEventController.class) })
	@InjectView(R.id.list_view)
	public TiSectionListView listview;

	// 引入筛选栏，此处需为TiSearchBar
	@InjectView(R.id.com_searchbar)
	private TiSearchBar searchBar;
	
	//区块
	@InjectView(R.id.com_list_layout)
	private View com_list_view;
	
	/** 引入不固定查询条件对象 */
	@Inject
	private QueryCategoryDictRequest form;
	
	/**
	 * Null until set from outside through setAdapter; dosearch does nothing while it is null.
	 */
	private PayeeAdapter adapter;
	
	public String payeeName;
	public String purpose;
	
	/**
	 * Parent category from the intent, shown as the title and sent both in the query form and to
	 * the add screen.
	 */
	public String fatherCategoryName;
	
	public String fatherCategoryId;
	
	/**
	 * Full result of the last query; dosearch filters from this list, so it must be filled
	 * whenever the adapter is set.
	 */
	public LinkedList<CategoryDict> categoryDictLinkedList;
	
	public static final String PAYEE_KEY="payee_key";
	
	public static final String QUERYCONDITION="queryCodition";
	
	/**
	 * Each extra is copied only if present, so a missing key leaves the matching field null.
	 */
	@Override
	public void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		Intent intent = getIntent();
		if(intent.hasExtra("CATEGORY_KEY")){
			fatherCategoryName = intent.getStringExtra("CATEGORY_KEY");
		}
		if(intent.hasExtra("CATEGORY_ID_KEY")){
			fatherCategoryId = intent.getStringExtra("CATEGORY_ID_KEY");
		}
		if( intent.hasExtra("ACCOUNT_PAYEE_KEY")){
			payeeName = intent.getStringExtra("ACCOUNT_PAYEE_KEY");
		}
		if(intent.hasExtra("PURPOSE_KEY")){
			purpose = intent.getStringExtra("PURPOSE_KEY");
		}
		// Extras are read first, because the title bar needs fatherCategoryName.
		initTitleBar();
		initViews();
	}
	
	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		// 返回按钮
		View.OnClickListener backListenter = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PayeeActivity.this.finish();
			}
		};
		//右键添加按钮
		OnPublishEventClickListener addListenter = new OnPublishEventClickListener("titleBar_addBtn", getClass().getName(), new OnPublishEventClickListener.OnRealClickListener() {
			
			@Override
			public void doClick(View v) {
				// Opens AddCategoryActivity for the same parent, with PURPOSE_KEY set to
				// PURPOSE_ADD.
				Intent intent = new Intent();
				intent.putExtra("CATEGORY_KEY", fatherCategoryName);
				intent.putExtra("CATEGORY_ID_KEY", fatherCategoryId);
				intent.putExtra("PURPOSE_KEY", "PURPOSE_ADD");
				intent.setClass(PayeeActivity.this, AddCategoryActivity.class);
				startActivity(intent);
				
			}
		});
		titleBar.setTitle(fatherCategoryName);
		titleBar.setLeftOperationBack("返回" ,backListenter );
		// The add button's listener is an OnPublishEventClickListener tagged titleBar_addBtn,
		// which runs the intent code above in doClick.
		titleBar.setRightOperationImg(R.drawable.com_navtop_add_img, addListenter);
		
		//初始化搜索条
		View.OnClickListener cancelListener = new View.OnClickListener(){
			@Override
		    public void onClick(View v) {
		    	searchBar.setPreSearchState();
			}
		};
		searchBar.setPreSearchText("输入关键字");
		searchBar.setCancelListener(cancelListener);
		searchBar.setDoSearchCallback(this);
		// Real-time search makes the bar call dosearch as the text changes instead of waiting for
		// a search button.
		searchBar.setRealTimeSearch(true);
	}

	
	/**
	 * 初始化View， 常用于设置一些View的属性
	 */
	private void initViews() {
		// The pull container is initialised before the first query, because queryAll scrolls it.
		refresh_layout.initView();
		queryAll();
	}
	
	
	/**
	 * 查询所有数据
	 */
	public void queryAll(){
		// Scrolls the pull container back to its origin before each new query.
		refresh_layout.scrollTo( 0, 0);
		queryAllPayees(form);
	}

	
	/*
	 * 进行查询数据，在onResume时自动执行，子类Activity中使用
	 * @see me.andpay.apos.common.activity.AposBaseActivity#onResumeProcess()
	 */
	@Override
	protected void onResumeProcess() {
		// Re-queries on every resume, so a category added on AddCategoryActivity shows up on
		// return.
		queryAll();
	}
	
    /**
	 * 进行查询数据
	 */
	public void queryAllPayees( QueryCategoryDictRequest form) {
		// Pull-to-refresh and load-more are both turned off before each query.
		refresh_layout.setPullRefreshEnable(false);
		refresh_layout.setPullLoadEnable(false);
		
		// The same injected form is reused for every query, so these setters overwrite the values
		// of the previous call.
		form.setFatherCategoryId(fatherCategoryId);
		form.setFatherCategoryName(fatherCategoryName);
		
		// The owner set holds the selected login party id, or stays empty when that id is blank.
		String login_party_Id = (String) getAppConfig().getAttribute("login_select_party_id");
		Set<String> categoryOwners = new HashSet<String>();
		if(StringUtil.isNotBlank(login_party_Id)){
			categoryOwners.add(login_party_Id);
		}
		form.setCategoryOwner(categoryOwners);
		
		// 构造事件请求
		EventRequest queryRequest = generateSubmitRequest(this);
		
		// 设置服务地址及事件名
		queryRequest.open("/kam/categoryDict.action", "queryCategoryDicts", EventRequest.Pattern.async );
		
		// 设定回调及提交数据
		queryRequest.callBack(new QueryPayeeAfterProcessHandler(this, form));
		// The form is stored under the key queryCategoryDictRequest in the submit data.
		queryRequest.getSubmitData().put("queryCategoryDictRequest", form);
		
		// 提交事件请求
		queryRequest.submit();

		// Progress is shown after submitting; the handler then decides which result view replaces
		// it.
		showProgressView();
	}
	
	
	/**
	 * 获取数据成功，进行展示
	 */
	public void showListView(){
		com_list_view.setVisibility(View.VISIBLE);
		// Re-runs the current search text so a filter typed before the reload is applied to the
		// new data.
		searchBar.startSearch(searchBar.getSearchText());
		com_common_getdata_layout.setVisibility(View.GONE);
	}
	
	/**
	 * 查询数据时，展示
	 */
	public void showProgressView(){
		com_list_view.setVisibility(View.GONE);
		com_common_getdata_layout.setVisibility(View.VISIBLE);
		com_common_getdata_layout.showProgressView();
	}
	
	/**
	 * 查询数据无结果时，展示
	 */
	public void showNoDataView(){
		com_list_view.setVisibility(View.GONE);
		com_common_getdata_layout.setVisibility(View.VISIBLE);
		com_common_getdata_layout.showNoDataView();
	}
	
	/**
	 * 查询数据网络出错时，展示
	 */
	public void showNetErrorView(){
		com_list_view.setVisibility(View.GONE);
		com_common_getdata_layout.setVisibility(View.VISIBLE);
		com_common_getdata_layout.showNetErrorView();
	}

	/**
	 * 获取适配器
	 */
	public PayeeAdapter getAdapter() {
		return adapter;
	}
	
	/**
	 * 设置适配器
	 */
	public void setAdapter(PayeeAdapter adapter) {
		this.adapter = adapter;
	}
	
	/**
	 * Accessors that expose the pull container and list to code outside this class.
	 */
	public PullToRefreshLayout getRefresh_layout() {
		return refresh_layout;
	}
	
	public ListView getListView() {
		return listview;
	}
	
	/**
	 * 实现搜索接口
	 */
	@Override
	public void dosearch(String searchText) {
		// Publishes a searchBtn click event for this class before filtering.
		EventPublisherManager.getInstance().publishViewOnClickEvent(getClass().getName(), "searchBtn");
		// Does nothing until an adapter exists.
		if(null != adapter){
			// An empty text restores the full list from the last query.
			if(StringUtil.isEmpty(searchText)){
				adapter.destory();
				adapter.addValues(categoryDictLinkedList);
				adapter.notifyDataSetChanged();
			}else{
				LinkedList<CategoryDict> searchResultLinkedList = new LinkedList<CategoryDict>();
				// Case-sensitive substring match on category names, e.g. text Rent keeps Rent and
				// Rental fee but drops Food and rent; each name must be non-null.
				for(int i = 0; i < categoryDictLinkedList.size(); i++){
				    CategoryDict categoryDict =	categoryDictLinkedList.get(i);
					if(categoryDict.getCategoryName().contains(searchText)){
						searchResultLinkedList.add(categoryDict);
					}
				}
				adapter.destory();
				adapter.addValues(searchResultLinkedList);
				adapter.notifyDataSetChanged();
			}
		}
	
	}
	
	/**
	 * 显示删除对话框
	 */
	public void showDeleteDialog(final CategoryDict categoryDict){
		// A null category or a blank name shows no dialog.
		if(null == categoryDict){
			return;
		}
		if(StringUtil.isNotBlank(categoryDict.getCategoryName())){
				final OperationDialog operationDialog = new OperationDialog(this,
						categoryDict.getCategoryName(), "您确定要删除该记录吗？", "删除", "取消", true);
				operationDialog.setSureButtonOnclickListener(new OnPublishEventClickListener("dialogSureBtn",
						this.getClass().getName(), new OnPublishEventClickListener.OnRealClickListener() {
							@Override
							public void doClick(View v) {
								// Sends the delete request before closing the dialog; the result
								// goes to CategoryOperateCallbackImpl.
								deleteCategory(categoryDict);
								operationDialog.dismiss();
							}
						}));
				operationDialog.setCancelButtonOnclickListener(new OnPublishEventClickListener("dialogCancelBtn",
						this.getClass().getName(), new OnPublishEventClickListener.OnRealClickListener() {
							@Override
							public void doClick(View v) {
								operationDialog.dismiss();
							}
						}));
				operationDialog.show();
		}
	}

	/**
	 * 删除category
	 */
	private void deleteCategory(CategoryDict categoryDict) {
		// 构造事件请求
		EventRequest queryRequest = generateSubmitRequest(this);
		
		// 设置服务地址及事件名
		queryRequest.open("/kam/categoryDict.action", "deleteCategoryDict", EventRequest.Pattern.async );
		
		// 设定回调
		queryRequest.callBack(new CategoryOperateCallbackImpl(this));
		
		//设定表单
		DeleteCategoryDictRequest deleteCategoryDictRequest = initDeleteCategoryDictRequest(categoryDict);
		
		// 提交数据
		queryRequest.getSubmitData().put("deleteCategoryDictRequest", deleteCategoryDictRequest);
		
		// 提交事件请求
		queryRequest.submit();
	}
	
	/**
	 * 初始化表单
	 */
	private DeleteCategoryDictRequest initDeleteCategoryDictRequest(CategoryDict categoryDict) {
		// Builds the delete form from the chosen category's name, id and template name, with the
		// selected login party id as owner.
		String login_party_Id = (String) getAppConfig().getAttribute("login_select_party_id");
		DeleteCategoryDictRequest deleteCategoryDictRequest = new DeleteCategoryDictRequest();
		deleteCategoryDictRequest.setCategoryName(categoryDict.getCategoryName());
		deleteCategoryDictRequest.setCategoryId(categoryDict.getCategoryId());
		deleteCategoryDictRequest.setAccountBookTemplateName(categoryDict.getAccountBookTemplateName());
		// The owner id is set even when null or blank, unlike the query, which leaves the owner
		// set empty in that case.
		deleteCategoryDictRequest.setCategoryOwner(login_party_Id);
		return deleteCategoryDictRequest;
	}

}
