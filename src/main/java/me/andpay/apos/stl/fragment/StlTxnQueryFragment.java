/*
 * Shows the list of settlements. When the activity is created it sends an async querySettleList
 * request to /tqrm/settleData.action, and later pulls fetch newer or older pages through the same
 * action. The controllers in the event package are bound by @EventDelegate to the list, the two
 * retry panels and the pull container, and they call back into queryAll, loadMoreData and
 * settleListAdapter. Results arrive in FragmentQuerySettleCallbackImpl or
 * FragmentUpdateSettleCallbackImpl, and each is handed this fragment. Four panels (progress, list,
 * no-data, network error) are switched by the show methods.
 */
package me.andpay.apos.stl.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.apos.cmview.PullToRefreshLayout;
import me.andpay.apos.cmview.TiSearchBar;
import me.andpay.apos.cmview.TiSectionListView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.fragment.AposBaseFragment;
import me.andpay.apos.stl.adapter.SettleListAdapter;
import me.andpay.apos.stl.callback.impl.FragmentQuerySettleCallbackImpl;
import me.andpay.apos.stl.callback.impl.FragmentUpdateSettleCallbackImpl;
import me.andpay.apos.stl.event.FragmentQuerySettleItemClickController;
import me.andpay.apos.stl.event.FragmentSettleQureyRefreshController;
import me.andpay.apos.stl.event.FragmentStlTnQueryClickController;
import me.andpay.apos.stl.form.QuerySettleCondForm;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

public class StlTxnQueryFragment extends AposBaseFragment {

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;

	/**
	 * Container of the list, shown and hidden as a whole by the show methods.
	 */
	@InjectView(R.id.com_list_layout)
	View com_list_view;

	/**
	 * Row taps go to FragmentQuerySettleItemClickController, which reads settleListAdapter by
	 * position.
	 */
	@EventDelegate(delegateClass = AdapterView.OnItemClickListener.class, toEventController = FragmentQuerySettleItemClickController.class)
	@InjectView(R.id.list_view)
	private TiSectionListView stl_txn_list_lv;

	@InjectView(R.id.com_searchbar)
	private TiSearchBar searchBar;

	@InjectView(R.id.com_net_error_layout)
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FragmentStlTnQueryClickController.class, isPassFastClick = true)
	View com_net_error_layout;

	@InjectView(R.id.com_no_data_layout)
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FragmentStlTnQueryClickController.class, isPassFastClick = true)
	View com_no_data_layout;

	@InjectView(R.id.com_progressing_layout)
	View com_progress_layout;

	/**
	 * Pull gestures go to FragmentSettleQureyRefreshController, which calls loadMoreData.
	 */
	@EventDelegate(delegateClass = PullToRefreshLayout.IOperationListener.class, toEventController = FragmentSettleQureyRefreshController.class)
	@InjectView(R.id.pull_container)
	public PullToRefreshLayout refresh_layout;

	@InjectView(R.id.com_net_error_enum_tv1)
	private TextView com_net_error_enum_tv1;

	@InjectView(R.id.com_net_error_enum_tv2)
	private TextView com_net_error_enum_tv2;

	@InjectResource(R.string.com_time_str)
	private String dateStr;

	/**
	 * This field is never assigned in this class, yet loadMoreData and the row-click controller
	 * read it. It must be set before either of them runs.
	 */
	public SettleListAdapter settleListAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.stl_txn_list_fragment, container,false);
	}

	@Override
	public void doViewCreated(View view, Bundle savedInstanceState) {
		super.doViewCreated(view, savedInstanceState);
		initData();
	}

	@Override
	public void doActivityCreated(Bundle savedInstanceState) {
		super.doActivityCreated(savedInstanceState);
		
		View listTopView = LayoutInflater.from(getActivity()).inflate(
				R.layout.section_layout, stl_txn_list_lv, false);
		// The section header is pinned to the top of the list before the first query runs.
		stl_txn_list_lv.setPinnedHeaderView(listTopView);
	
		refresh_layout.initView();
		
		// queryAll runs only after refresh_layout is initialised, because it turns on both pull
		// directions.
		queryAll();
	}

	@Override
	protected void onResumeProcess() {
		super.onResumeProcess();
	}

	/**
	 * Turns on both pull directions again, then sends a new form whose only condition is the
	 * ordering string "settleTime-", with no time bounds.
	 */
	public void queryAll() {
		 
		refresh_layout.setPullRefreshEnable(true);
		refresh_layout.setPullLoadEnable(true);
		
		QuerySettleCondForm querySettleCondForm = new QuerySettleCondForm();
		
		String orders = "settleTime-";
		querySettleCondForm.setOrders(orders);
		
		sendQueryForm(querySettleCondForm);
	}

	//设置查询条件
	public void sendQueryForm(QuerySettleCondForm querySettleCondForm) {
		
		EventRequest request = generateSubmitRequest(this);
		request.getSubmitData().put("settleQueryForm", querySettleCondForm);
		request.open("/tqrm/settleData.action", "querySettleList", EventRequest.Pattern.async);
		// The callback receives the same form instance that is being submitted.
		request.callBack(new FragmentQuerySettleCallbackImpl(this,querySettleCondForm));
		request.submit();
		// The progress panel is shown right after the async submit, and nothing in this method
		// hides it again.
		showProgress();
	}

	/**
	 * Pages by settle time rather than by offset, reusing the adapter's query form. Unlike
	 * sendQueryForm, this shows no progress panel, so the list stays visible during a pull.
	 */
	public void loadMoreData(boolean isRefresh) {
		EventRequest request = generateSubmitRequest(this);
		request.open("/tqrm/settleData.action", "querySettleList", EventRequest.Pattern.async);
		QuerySettleCondForm querySettleCondForm = settleListAdapter.getQuerySettleCondForm();
		
		if(isRefresh){//下拉刷新
			//查询maxSettleDate后的数据
			
			//最新数据上面的历史数据置空
			querySettleCondForm.setMaxSettleTime(null);
			querySettleCondForm.setMinSettleTime(settleListAdapter.getMaxSettleTime());
			
			querySettleCondForm.setOrders("settleTime-");
		}else{//上拉加载更多
			//历史数据置空 查询最小时间之前的数据
			querySettleCondForm.setMinSettleTime(null);
			querySettleCondForm.setMaxSettleTime(settleListAdapter.getMinSettleTime());
			
			querySettleCondForm.setOrders("settleTime-");
		}
		
		request.getSubmitData().put("settleQueryForm", settleListAdapter.getQuerySettleCondForm());
		// The callback is told which direction was fetched.
		request.callBack(new FragmentUpdateSettleCallbackImpl(this, isRefresh));
		request.submit(); 
	}	

	private void initData() {

		View.OnClickListener backListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back finishes the whole hosting activity, not just this fragment.
				getActivity().finish();
			}
		};

		titleBar.setTitle("到账查询");
		titleBar.setLeftOperationBack("返回",backListener);

		// 隐藏搜索框
		searchBar.setPreSearchText("搜索金额或日期");
		// The search bar is given a hint but stays hidden, so no search is offered.
		searchBar.setVisibility(View.GONE);

		// Html.fromHtml turns the <B> tags into bold text in the network-error help lines.
		com_net_error_enum_tv1.setText(Html.fromHtml("<B>1.无线网络：</B>打开手机“设置”-“WLAN”，并把“Wi-Fi”开关保持开启状态。"));
		com_net_error_enum_tv2.setText(Html.fromHtml("<B>2.打开网络：</B>打开手机“设置”-“移动网络”，并把“移动数据”开关保持开启状态。"));

	}

	/**
	 * Each show method makes exactly one of the four panels visible and hides the other three.
	 */
	public void showProgress() {
		com_net_error_layout.setVisibility(View.GONE);
		com_list_view.setVisibility(View.GONE);
		com_progress_layout.setVisibility(View.VISIBLE);
		com_no_data_layout.setVisibility(View.GONE);
	}

	public void showNoData() {
		com_net_error_layout.setVisibility(View.GONE);
		com_list_view.setVisibility(View.GONE);
		com_progress_layout.setVisibility(View.GONE);
		com_no_data_layout.setVisibility(View.VISIBLE);
	}

	public void showListView() {
		com_net_error_layout.setVisibility(View.GONE);
		com_list_view.setVisibility(View.VISIBLE);
		com_progress_layout.setVisibility(View.GONE);
		com_no_data_layout.setVisibility(View.GONE);
	}

	public void showNetErrorView() {
		com_net_error_layout.setVisibility(View.VISIBLE);
		com_no_data_layout.setVisibility(View.GONE);
		com_list_view.setVisibility(View.GONE);
		com_progress_layout.setVisibility(View.GONE);
	}

}
