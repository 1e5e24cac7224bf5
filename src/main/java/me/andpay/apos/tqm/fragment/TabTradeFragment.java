/*
 * Shows one card's transaction list, fetched from the server in pages, and a detail or challenge
 * step for a tapped transaction. The card comes in as JSON in the fragment arguments, and every
 * query filters by its short card number. Each resume reloads the list from the top through
 * queryBatchTxn. Later pages come from loadMoreData, which reuses the same request object. A
 * tapped item is queried alone, then opens either the challenge flow or the detail screen. A month
 * count taken from the cached field configuration is shared through the app context attribute
 * "txn_field_month" and used in the empty-list text.
 */
package me.andpay.apos.tqm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.andpay.ac.term.api.bams.model.PartyCard;
import me.andpay.ac.term.api.txn.data.GetTxnFieldDefineSetResponse;
import me.andpay.ac.term.api.txn.data.GetTxnStatsRecordsRequest;
import me.andpay.ac.term.api.txn.data.TxnFieldDefine;
import me.andpay.ac.term.api.txn.data.TxnFieldDefineSet;
import me.andpay.apos.R;
import me.andpay.apos.cmview.PullToRefreshLayout;
import me.andpay.apos.cmview.TiHandleDataView;
import me.andpay.apos.cmview.TiSectionListView;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.fragment.AposBaseFragment;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.dao.model.PayTxnInfo;
import me.andpay.apos.tcm.flow.model.ChallengeContext;
import me.andpay.apos.tqm.TqmProvider;
import me.andpay.apos.tqm.adapter.TxnTimeListAdapter;
import me.andpay.apos.tqm.callback.impl.QuerySingleTxnCallbackImpl;
import me.andpay.apos.tqm.callback.impl.QueryTxnTabTradeCallbackImpl;
import me.andpay.apos.tqm.event.FragmentTabTradeItemClickController;
import me.andpay.apos.tqm.event.FragmentTabTradeRefreshController;
import me.andpay.apos.tqm.event.FragmentTradeHandleController;
import me.andpay.apos.tqm.form.QueryConditionForm;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

public class TabTradeFragment extends AposBaseFragment {

	/**
	 * List container; the show* methods below toggle it against com_common_handledata_layout so
	 * only one of the two is visible.
	 */
	@InjectView(R.id.com_list_layout)
	private View com_list_view;

	@InjectResource(R.string.com_simple_time_str)
	private String dateStr;

	/**
	 * Pull and load-more gestures are routed to FragmentTabTradeRefreshController rather than
	 * handled here.
	 */
	@InjectView(R.id.pull_container)
	@EventDelegate(delegateClass = PullToRefreshLayout.IOperationListener.class,
			toEventController = FragmentTabTradeRefreshController.class)
	private PullToRefreshLayout refresh_layout;

	/**
	 * Row taps are routed to FragmentTabTradeItemClickController, which can call queryTxnDetail.
	 */
	@InjectView(R.id.list_view)
	@EventDelegate(delegateClass = AdapterView.OnItemClickListener.class,
			toEventController = FragmentTabTradeItemClickController.class)
	private TiSectionListView tqm_txn_list_lv;

	@Inject
	private AposContext aposContext;

	@InjectView(R.id.com_common_handledata_layout)
	@EventDelegate(delegateClass = TiHandleDataView.HandleListener.class,
			toEventController = FragmentTradeHandleController.class)
	private TiHandleDataView com_common_handledata_layout;

	/**
	 * Null until setAdapter is called; loadMoreData with refresh false reads the smallest txn id
	 * and the counted months from it.
	 */
	private TxnTimeListAdapter adapter;
	/**
	 * Replaced by queryAll and reused by loadMoreData, so paging keeps the query params and
	 * extParams set earlier.
	 */
	private GetTxnStatsRecordsRequest recordsRequest;
	private PartyCard partyCard;

	/**
	 * Reads "no transaction records in the last %1$d months"; showNoDataView fills in the month
	 * count.
	 */
	private static final String noDataText = "最近%1$d个月暂无交易记录";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container.
		return inflater.inflate(R.layout.tqm_tab_trade_fragment, container, false);
	}

	@Override
	public void doViewCreated(View view, Bundle savedInstanceState) {
		super.doViewCreated(view, savedInstanceState);
		// Computes the month count before any query can end in the empty-list view that reads it.
		analysisTxnFieldDefineSet();

	}

	@Override
	public void onCreate(Bundle bundle){
		super.onCreate(bundle);
	}
	@Override
	public void doActivityCreated(Bundle savedInstanceState) {
		super.doActivityCreated(savedInstanceState);
		initRefreshView();
		// The card arrives as JSON under "partyCardKey"; with no arguments or a blank string,
		// partyCard stays null, and the query methods expect it to be set.
		if(this.getArguments() != null){
			String partyCardJson = this.getArguments().getString("partyCardKey");
			if(StringUtil.isNotBlank(partyCardJson)){
				partyCard = JSON.getDefault().parseToObject(partyCardJson, PartyCard.class);
			}
		}
	}

	@Override
	protected void onResumeProcess() {
		super.onResumeProcess();
		// Each resume discards the current paging state and reloads from the first page.
		queryAll();
	}

	private void initRefreshView() {

		//获取列表头部悬浮View
		View listHeaderView =
				LayoutInflater.from(getActivity()).inflate(R.layout.tqm_txn_new_list_item_section_layout, tqm_txn_list_lv, false);

		tqm_txn_list_lv.setPinnedHeaderView(listHeaderView);

		refresh_layout.initView();

	}

	public void setNoLoadMoreText(String text) {
		// The footer label whose text changes when there is nothing more to load.
		TextView tv =
				(TextView) refresh_layout.getFooterView().findViewById(R.id.xlistview_footer_loadmore_tv);
		tv.setText(text);

	}

	/**
	 * 解析交易查询配置数据
	 */
	private void analysisTxnFieldDefineSet(){
		// Cached configuration read from the app context; when it is absent, no month count is
		// stored and showNoDataView falls back to 3.
		GetTxnFieldDefineSetResponse txnFieldResponse =
				(GetTxnFieldDefineSetResponse) aposContext.getAppContext().getAttribute("txn_field_define_set");
		if(txnFieldResponse != null){
			List<TxnFieldDefineSet> txnFieldDefineSets = txnFieldResponse.getTxnFieldDefineSets();
			if(CollectionUtil.isNotEmpty(txnFieldDefineSets)){
				for(TxnFieldDefineSet defineSet : txnFieldDefineSets){
					// Only sets in category "0" are searched for the month field.
					if("0".equals(defineSet.getCategory())){
						List<TxnFieldDefine> txnFieldDefines = defineSet.getTxnFieldDefines();
						if(CollectionUtil.isNotEmpty(txnFieldDefines)){
							for(TxnFieldDefine txnFieldDefine : txnFieldDefines){
								// The break leaves only the inner loop, so a later category "0"
								// set with a "month" field overwrites the stored total.
								if("month".equals(txnFieldDefine.getFieldName())){
									Map<String, String> options = txnFieldDefine.getOptions();
									List<String> months = new ArrayList<String>();
									if(MapUtil.isNotEmpty(options)){
										Set<Map.Entry<String, String>> entries = options.entrySet();
										for(Map.Entry<String, String> entry : entries){
											months.add(entry.getValue());
										}
									}
									// The total is the option count minus one, with 3 as the
									// default: 4 options give 3, 7 give 6, and 0 or 1 options keep
									// 3.
									int total = 3;
									if(CollectionUtil.isNotEmpty(months) && months.size() > 1){
										total  = months.size() - 1;
									}
									aposContext.getAppContext().setAttribute("txn_field_month", total);

									break;
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 在交易列表最顶部，重新请求服务端数据，页面处于loading
	 */
	public void queryAll() {
		// Scrolls the refresh layout back to the top before the list is reloaded.
		refresh_layout.scrollTo(0, 0);

		// A fresh request drops the query params, extParams and cursor ids left by earlier paging.
		recordsRequest = new GetTxnStatsRecordsRequest();

		queryBatchTxn(recordsRequest);
	}

	/**
	 * 开始加载批量交易
	 *
	 * @param queryConditionPara
	 */
	public void queryBatchTxn(GetTxnStatsRecordsRequest queryConditionPara) {
		// During a full reload, pull-to-refresh is turned off and load-more is turned on.
		refresh_layout.setPullRefreshEnable(false);
		refresh_layout.setPullLoadEnable(true);
		Map<String, String> paramsMap = new HashMap<String, String>();
		// A non-empty existing map is reused, so the put below changes the caller's map in place;
		// otherwise a new map is used.
		if(MapUtil.isNotEmpty(queryConditionPara.getQueryParams())){
			paramsMap = queryConditionPara.getQueryParams();
		}

		paramsMap.put("shortCardNo", partyCard.getShortCardNo());
		queryConditionPara.setQueryParams(paramsMap);

		EventRequest event = generateSubmitRequest(this);
		event.getSubmitData().put("queryConditionPara", queryConditionPara);
		// The action runs asynchronously; QueryTxnTabTradeCallbackImpl gets false and handles the
		// result after the progress view below is shown.
		event.open("/tqm/newQueryTxn.action", "queryTxnTimeList", EventRequest.Pattern.async);
		event.callBack(new QueryTxnTabTradeCallbackImpl(this, false));
		event.submit();
		showProgressView();
	}

	public void loadMoreData(boolean refresh) {
		// Covers loadMoreData running before any queryAll has built a request.
		if (recordsRequest == null) {
			recordsRequest = new GetTxnStatsRecordsRequest();
		}

		Map<String, String> queryParams = new HashMap<String, String>();
		if(MapUtil.isNotEmpty(recordsRequest.getQueryParams())){
			queryParams = recordsRequest.getQueryParams();
		}
		queryParams.put("shortCardNo", partyCard.getShortCardNo());

		// A refresh clears both cursor ids. Paging instead sets maxTxnId to the adapter's smallest
		// loaded id and sends the months already counted, joined with commas: a set {a, b} gives
		// "a,b".
		if(refresh){
			queryParams.put("maxTxnId", null);
			queryParams.put("minTxnId", null);
		}else {
			queryParams.put("maxTxnId", getAdapter().getMinTxnId());
			queryParams.put("minTxnId", null);
			Set<String> params =  getAdapter().getParams();
			if(CollectionUtil.isNotEmpty(params)){
				Map<String, String> extParams = new HashMap<String, String>();
				extParams.put("countedMonths", StringUtil.join(params.toArray(), ","));
				recordsRequest.setExtParams(extParams);
			}
		}
		recordsRequest.setQueryParams(queryParams);

		EventRequest event = generateSubmitRequest(this);
		event.open("/tqm/newQueryTxn.action", "queryTxnTimeList", EventRequest.Pattern.async);
		event.getSubmitData().put("queryConditionPara", recordsRequest);
		// No progress view is shown here, so the current list stays on screen while the page
		// loads.
		event.callBack(new QueryTxnTabTradeCallbackImpl(this, refresh, true));
		event.submit();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 查询单笔交易
	 *
	 * @param txnId
	 */
	public void queryTxnDetail(String txnId) {
		// Asks the server for one transaction by id; QuerySingleTxnCallbackImpl hands the result
		// to querySingleTxnSuccess.
		EventRequest event = generateSubmitRequest(this);
		QueryConditionForm queryConditionForm = new QueryConditionForm();
		queryConditionForm.setTxnId(txnId);
		event.getSubmitData().put("queryConditionForm", queryConditionForm);
		event.open("/tqm/newQueryTxn.action",
				"querySingleTxnByRemote",
				EventRequest.Pattern.async);
		event.callBack(new QuerySingleTxnCallbackImpl(this));
		event.submit();
	}

	//查询单笔交易成功后的处理
	public void querySingleTxnSuccess(PayTxnInfo payTxnInfo) {
		//检查payTxnInfo中是否包含待确认交易
		List<String> txnTags = payTxnInfo.getTxnTags();
		// A transaction tagged "R00" starts the personal challenge flow, and its context is set
		// right after the flow starts. Any other transaction opens the detail screen.
		if(null != txnTags && txnTags.contains("R00")){
			//待确认交易
			//启动待确认流程
			TiFlowControlImpl.instanceControl().startFlow(getActivity(), "tcm_personal_challenge_flow");
			// 设置ChallengeContext
			ChallengeContext context = new ChallengeContext();
			context.setPayTxnInfo(payTxnInfo);
			TiFlowControlImpl.instanceControl().setFlowContextData(context);
		}else{
			//跳转交易详情界面
			Intent intent = new Intent(IntentUtil.convertAction(getActivity(), TqmProvider.TQM_ACTIVITY_DETAIL_ACTION));
			// The detail screen gets the transaction as pretty-printed JSON bytes under "payTxnInfo".
			byte[] payTxnJson = JacksonSerializer.newPrettySerializer().serialize(payTxnInfo.getClass(), payTxnInfo);
			intent.putExtra("payTxnInfo", payTxnJson);
			startActivity(intent);
		}
	}

	/**
	 * 显示列表
	 */
	public void showListView() {
		// Each show* method sets both containers' visibility, so the list and the status layout
		// never show at the same time.
		com_list_view.setVisibility(View.VISIBLE);
		com_common_handledata_layout.setVisibility(View.GONE);
	}

	/**
	 * 显示读取页面
	 */
	public void showProgressView() {
		com_list_view.setVisibility(View.GONE);
		com_common_handledata_layout.setVisibility(View.VISIBLE);
		com_common_handledata_layout.showProgressView();
	}

	/**
	 * 显示无数据页面
	 */
	public void showNoDataView() {
		com_list_view.setVisibility(View.GONE);
		com_common_handledata_layout.setVisibility(View.VISIBLE);
		com_common_handledata_layout.showNoDataView();
		// The attribute is written by analysisTxnFieldDefineSet.
		Object month = aposContext.getAppContext().getAttribute("txn_field_month");
		// Falls back to 3 when the attribute is missing or not an Integer; with 6 stored, the text
		// reads 最近6个月暂无交易记录.
		int total = month instanceof Integer ? (Integer) month : 3;
		com_common_handledata_layout.setComNoDataTv(StringUtil.formatString(noDataText, total));
	}

	/**
	 * 显示网络错误
	 */
	public void showNetErrorView() {
		com_list_view.setVisibility(View.GONE);
		com_common_handledata_layout.setVisibility(View.VISIBLE);
		com_common_handledata_layout.showNetErrorView();
	}

	public ListView getTqm_txn_list_lv() {
		return tqm_txn_list_lv;
	}

	public PullToRefreshLayout getRefresh_layout() {
		return refresh_layout;
	}


	/**
	 * Returns null until setAdapter has been called.
	 */
	public TxnTimeListAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(TxnTimeListAdapter adapter) {
		this.adapter = adapter;
	}

	public String getDateStr() {
		return dateStr;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
