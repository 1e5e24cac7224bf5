/*
 * Shows a list of transfer records, filtered by a state tab and a time tab on a filter bar.
 * Tapping a tab opens a full-screen popup list, and picking an item updates the shared query
 * condition `cond` and sends an asynchronous query whose callback handler is given this fragment.
 * A custom time choice goes through another activity and comes back through onActivityResult.
 * Pull-to-refresh paging builds a separate condition from `cond` plus the oldest or newest time
 * held by the adapter. The four show*View methods switch which of the list, progress, no-data and
 * network-error layers is visible.
 */
package me.andpay.apos.trf.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Date;

import me.andpay.ac.term.api.vas.txn.model.QueryVasTxnCond;
import me.andpay.apos.R;
import me.andpay.apos.cmview.PullToRefreshLayout;
import me.andpay.apos.cmview.TiFliterBar;
import me.andpay.apos.cmview.TiSectionListView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.fragment.AposBaseFragment;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.tqm.TqmProvider;
import me.andpay.apos.tqm.adapter.PopupWindowAdapter;
import me.andpay.apos.tqm.constant.TxnTimeQueryCondType;
import me.andpay.apos.tqm.form.QueryConditionForm;
import me.andpay.apos.trf.adapter.TransferRecordAdapter;
import me.andpay.apos.trf.callback.impl.FragmentTransferRecordAferProcessHandler;
import me.andpay.apos.trf.callback.impl.FragmentTransferRecordUpdateAfterProcessHandler;
import me.andpay.apos.trf.event.QueryTransferRecordFragmentEventControl;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.DateUtil;

import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

public class TransferRecordFragment extends AposBaseFragment {
	/**
	 * 负责对fliter标签的点击事件
	 * 对应的逻辑在 selectorCategory() 方法中
	 */
	private class ClickListener extends TiFliterBar.FliterTabClickListener {
		/**
		 * Because FliterTabClickListener is an inner class of TiFliterBar, the qualified
		 * fliter.super() call ties this listener to the given bar instance; initFliterBar passes
		 * the same fliterBar for both tabs.
		 */
		public ClickListener(TiFliterBar fliter) {
			fliter.super();
		}

		@Override
		public void selectorCategory(String category) {
			/**
			 * category为所点击标签的键值，据此决定弹出框里展示的内容
			 */
			fliterTag = category;

			// fliterTag is set before the popup opens, so the dismiss listener and
			// clickPopupWindowItem both know which tab the popup belongs to.
			popupWindow.showAsDropDown(fliterBar);

			// Each tab gets a new adapter built with its remembered position, so the last choice
			// is passed back in; a category matching neither constant leaves the previous adapter
			// in place.
			if (fliterTag.equals(TransferRecordFliterCategory.STATE)) {
				popupWindowAdapter = new PopupWindowAdapter(getActivity(),
						category, posFliterState);
				EventPublisherManager.getInstance().publishViewOnClickEvent(
						TransferRecordFragment.this.getClass().getName(), "stateBtn");
			}else if (fliterTag.equals(TransferRecordFliterCategory.TIME)) {
				popupWindowAdapter = new PopupWindowAdapter(getActivity(),
						category, posFliterTime);
				EventPublisherManager.getInstance().publishViewOnClickEvent(
						TransferRecordFragment.this.getClass().getName(), "timeBtn");
			}

			listView.setAdapter(popupWindowAdapter);
			popupWindowAdapter.notifyDataSetChanged();

			// Marks the tab as selected; closing the popup later calls
			// fliterBar.dismissPopupWindow with the same tag.
			fliterBar.setSelected(category);
		}
	}
	
	/**
	 * Keys for the two filter tabs; they are compared with fliterTag and used as the filter-bar
	 * item keys in addFliter and setItemTitle.
	 */
	public  interface TransferRecordFliterCategory{
		String STATE = "transferRecordState";
		String TIME = "transferRecordTime";
	}

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;

	@InjectResource(R.string.com_simple_time_str)
	private String dateStr;
	// 列表控件
	@InjectView(R.id.pull_container)
	@EventDelegate(delegateClass=PullToRefreshLayout.IOperationListener.class, toEventController=QueryTransferRecordFragmentEventControl.class)
	public PullToRefreshLayout refresh_layout;

	@InjectView(R.id.list_view)
	@EventDelegate(delegateClass=AdapterView.OnItemClickListener.class, toEventController=QueryTransferRecordFragmentEventControl.class)
	private TiSectionListView tqm_txn_list_lv;

	@InjectView(R.id.com_list_layout)  private View com_list_view;        //listView展示层
	@InjectView(R.id.com_progressing_layout)  private View com_progress_layout;   //进度展示层
	@InjectView(R.id.com_no_data_layout)   @EventDelegate(delegateClass = View.OnClickListener.class,isPassFastClick=true, toEventController= QueryTransferRecordFragmentEventControl.class) private View com_no_data_layout;      //无数据的展示层
	@InjectView(R.id.com_net_error_layout) @EventDelegate(delegateClass = View.OnClickListener.class,isPassFastClick=true, toEventController= QueryTransferRecordFragmentEventControl.class) private View com_net_error_layout;     //网络异常展示层
	@InjectView(R.id.com_net_error_enum_tv1) private TextView com_net_error_enum_tv1;
	@InjectView(R.id.com_net_error_enum_tv2) private TextView com_net_error_enum_tv2;

	//筛选条
	@InjectView(R.id.com_fliterbar)   private TiFliterBar fliterBar;
	/**
	 * Starts equal to TransferRecordFliterCategory.TIME, so a custom-range result labels the time
	 * tab even if no tab was clicked since creation.
	 */
	private String fliterTag = "transferRecordTime";  // 当前选择的分类
	
	/**
	 * Index of the item last chosen in the state popup; it is passed to the new PopupWindowAdapter
	 * each time the state tab opens.
	 */
	private int posFliterState  = 0; //状态类型，默认选择全部 
	
	/**
	 * Index last chosen in the time popup; set for non-custom items in clickPopupWindowItem and to
	 * 3 after a custom range comes back.
	 */
	private int posFliterTime   = 2;// 时间类型，默认选择一个月以前
	
	/**
	 * Not injected; it is looked up in initPopupWindow from the inflated popup layout.
	 */
	@EventDelegate(delegateClass=AdapterView.OnItemClickListener.class,toEventController=QueryTransferRecordFragmentEventControl.class)
	private ListView listView;  // 从PopupWindow里获取显示的list
	private PopupWindow popupWindow;   // 弹出框
	private PopupWindowAdapter popupWindowAdapter;
	
	@EventDelegate(delegateClass=View.OnClickListener.class, isPassFastClick=true, toEventController=QueryTransferRecordFragmentEventControl.class)
	private LinearLayout pupupWindowShadow;
	
	/**
	 * Stays null until setAdapter is called; loadMoreData dereferences it to read the earliest and
	 * latest loaded times, so paging needs it set first.
	 */
	public TransferRecordAdapter adapter; //适配器

	/**
	 * 查询条件
	 */
	public QueryVasTxnCond cond = new QueryVasTxnCond();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		return inflater.inflate(R.layout.trf_transfer_record_layout, container, false);
	}
	
	public void clearSearchResult() {
		
	}

	@Override
	public void doViewCreated(View view, Bundle savedInstanceState) {
		super.doViewCreated(view, savedInstanceState);

		// Title, filter bar and popup are built here, before doActivityCreated sends the first
		// query.
		initTitleBar();
		initFliterBar();
		initPopupWindow();
	}

	@Override
	public void doActivityCreated(Bundle savedInstanceState) {
		super.doActivityCreated(savedInstanceState);
		// The pinned section header is inflated with the list as parent for layout params but is
		// not attached to it.
		tqm_txn_list_lv.setPinnedHeaderView(getActivity().getLayoutInflater().inflate(R.layout.section_layout, tqm_txn_list_lv, false));
		refresh_layout.initView();
		// First load, using the default one-month range.
		queryAll();
	}
	
	@Override
	protected void onResumeProcess() {
		super.onResumeProcess();
		// The flag is removed before querying, so one set flag causes exactly one reload on the
		// next resume; an absent or blank value does nothing.
		Object obj = getAppContext().getAttribute("fresh_transfer_record_flag");
		if (obj != null && StringUtil.isNotBlank(obj.toString())) {
			getAppContext().removeAttribute("fresh_transfer_record_flag");
			queryAll();
		}
	}
	
	private void initTitleBar(){
		View.OnClickListener goBackClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		};
		titleBar.setTitle("转账记录");	
		titleBar.setLeftOperationBack("返回", goBackClickListener);
		
		// Fills the two help lines of the network-error layer; Html.fromHtml renders the <B> tags
		// as bold.
		com_net_error_enum_tv1.setText(Html.fromHtml("<B>1.无线网络：</B>打开手机“设置”-“WLAN”，并把“Wi-Fi”开关保持开启状态。"));
		com_net_error_enum_tv2.setText(Html.fromHtml("<B>2.打开网络：</B>打开手机“设置”-“移动网络”，并把“移动数据”开关保持开启状态。"));
	}
	
	private void initFliterBar() {
		/**
		 * 定义FliterBar里的名称
		 */
		fliterBar.addFliter(TransferRecordFliterCategory.STATE, "状态" ,
				R.color.com_text_3to4_color_selector,
				R.drawable.com_fliterbar_drop_img_seleter, new ClickListener(
						fliterBar));
		// The time tab starts with the one-month label, matching the range queryAll sets on first
		// load.
		fliterBar.addFliter(TransferRecordFliterCategory.TIME, PopupWindowAdapter.MonthBeforeTime,
				R.color.com_text_3to4_color_selector,
				R.drawable.com_fliterbar_drop_img_seleter, new ClickListener(
						fliterBar));
	}

	/**
	 * 加载PopupWindow弹出框
	 */
	private void initPopupWindow() {
		View popupWindowView = getActivity().getLayoutInflater().inflate(
				R.layout.com_popupwindow, null);
		listView = (ListView) popupWindowView
				.findViewById(R.id.popupwindow_list);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		
		pupupWindowShadow = (LinearLayout) popupWindowView.findViewById(R.id.popupwindow_shadow);
		
		// Full screen and focusable (last argument true), so it takes input while shown.
		popupWindow = new PopupWindow(popupWindowView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		// Setting a background drawable together with outside touchability lets a touch outside
		// the content close the popup.
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.color.transparent));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.update();
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// However the popup closes, the filter bar is told to reset the tab named by
				// fliterTag.
				fliterBar.dismissPopupWindow(fliterTag);
			}
		});
	}
	
	/**
	 * 关闭弹出框
	 */
	public void dismissPopupWindow() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
	/**
	 * 单击弹出框中的条目时，popupWindow就会关闭，
     * 点击对应的选项，出现对应的动作,
     * 如果单击的是自定义时间的选项，就会跳转到自定义时间条件的选择界面
	 */
	public void clickPopupWindowItem(int which) {
		
		// Dismissing first runs the dismiss listener, which resets the tab before its title may be
		// changed below.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}

		if (popupWindowAdapter != null) {
			String title = popupWindowAdapter.getItemContent(which);
			// An empty item title means the click only closes the popup: no label change and no
			// query.
			if(StringUtil.isNotEmpty(title)){
			
				String state=null;
				Date   minDate=null,maxDate=null;
				if(fliterTag.equals(TransferRecordFliterCategory.STATE)){
					EventPublisherManager.getInstance().publishViewOnClickEvent(getClass().getName(), "stateList");
					// The position is stored even if the title matches none of the four labels;
					// then state stays null and all states are queried.
					posFliterState = which;
					
					// Example: choosing the SuccessState item sets vasTxnFlag to "S"; the time
					// bounds already in cond are left unchanged.
					if(PopupWindowAdapter.AllState.equals(title))	state = null;
					else if(PopupWindowAdapter.SuccessState.equals(title))state="S";
					else if(PopupWindowAdapter.TransferPendingState.equals(title))state="P";
					else if(PopupWindowAdapter.FailState.equals(title))state="F";
					
					cond.setVasTxnFlag(state);
					
				}else if(fliterTag.equals(TransferRecordFliterCategory.TIME)){
					EventPublisherManager.getInstance().publishViewOnClickEvent(getClass().getName(), "timeList");
					// Preset items only set a lower bound; maxDate is never assigned in this
					// method, so an upper bound left by a custom range is cleared.
					String date=null;
					
					if (PopupWindowAdapter.TodayTime.equals(title)) {
						date = DateUtil.getTodayDate();
						posFliterTime  = which;
					}else if (PopupWindowAdapter.WeekBeforeTime.equals(title)) {
						date = DateUtil.get7DayBeforeToday();
						posFliterTime  = which;
					}else if (PopupWindowAdapter.MonthBeforeTime.equals(title)){
						date = DateUtil.get30DayBeforeToday();
						posFliterTime  = which;
					} else if (PopupWindowAdapter.CustomTime.equals(title)) {
						// 进行时间筛选
						Intent intent = new Intent(
								IntentUtil.convertAction(getActivity(),
										TqmProvider.TQM_ACTIVITY_LIST_CONDITION_ACTION));
						// Existing bounds from cond are sent as beginDate and endDate so the
						// condition screen opens with them filled in; its answer arrives in
						// onActivityResult.
						intent.putExtra("txnTimeQueryCondType",
								TxnTimeQueryCondType.PAYMENT_TIME_QUERY);
						
						if (cond.getMinTxnTime()!=null) {
							intent.putExtra("beginDate", me.andpay.ti.util.DateUtil.format(TqmProvider.TQM_PARTTERN_DATE, cond.getMinTxnTime()));
						}
						if (cond.getMaxTxnTime()!=null) {
							intent.putExtra("endDate", me.andpay.ti.util.DateUtil.format(TqmProvider.TQM_PARTTERN_DATE, cond.getMaxTxnTime()));
						}
						startActivityForResult(intent, TqmProvider.TQM_RESULT_CODE_CONDITION);
						// Returns before posFliterTime, the tab title or cond change; those happen
						// only when a result comes back.
						return;
					} else {
						// An unrecognized time title leaves date null, so both bounds become null
						// and the query has no time limit.
						posFliterTime  = which;
					}
					
					if (StringUtil.isNotBlank(date)) { 
						// Slashes in the DateUtil string are turned into dashes and BEGINTIMES is
						// appended before parsing, giving the start of that day.
						minDate = DateUtil.StrToDateTime(date.replace("/", "-")+" "+ DateUtil.BEGINTIMES);
					}
					
					cond.setMinTxnTime(minDate);
					cond.setMaxTxnTime(maxDate);
				}
				// The tab label becomes the chosen text, and the whole cond, including the other
				// tab's setting, is queried.
				fliterBar.setItemTitle(fliterTag, title);
				queryBatchTxn(cond);
			}
		}
	}
	
	/**
	 * 处理自定义时间条件用户选择后的业务代码
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only a successful result for TQM_RESULT_CODE_CONDITION that carries data is handled; a
		// cancel leaves cond and the labels untouched.
		if(Activity.RESULT_OK != resultCode){
			return;
		}
		
		if(TqmProvider.TQM_RESULT_CODE_CONDITION != requestCode){
			return;
		}
		
		if(data == null){
			return;
		}
		
		byte[] rawbyte = data.getByteArrayExtra("queryConditionForm");
		JacksonSerializer formSerializer = JacksonSerializer.newPrettySerializer();
		// The condition screen returns the form as JSON bytes under the queryConditionForm extra.
		QueryConditionForm queryConditionForm = formSerializer.deserialize(QueryConditionForm.class, rawbyte);
		
		if(queryConditionForm != null){
			Date minDate = null;
			String minDateShow = "";

			if (StringUtil.isNotEmpty(queryConditionForm.getBeginDate())) {
				// Parsing and then formatting with the same pattern turns the input into the
				// normalized text used for the label.
				minDate = me.andpay.ti.util.DateUtil.parse(TqmProvider.TQM_PARTTERN_DATE, queryConditionForm.getBeginDate());
				minDateShow = me.andpay.ti.util.DateUtil.format(TqmProvider.TQM_PARTTERN_DATE, minDate);
			}
			
			Date maxDate = null;
			String maxDateShow = "";

			String strEndDate = "";
			if (StringUtil.isNotEmpty(queryConditionForm.getEndDate())) {
				maxDate = me.andpay.ti.util.DateUtil.parse(TqmProvider.TQM_PARTTERN_DATE, queryConditionForm.getEndDate());
				strEndDate = me.andpay.ti.util.DateUtil.format(TqmProvider.TQM_PARTTERN_DATE, maxDate);
				maxDateShow = me.andpay.ti.util.DateUtil.format(TqmProvider.TQM_PARTTERN_DATE, maxDate);
			}
			
			/**
			 * 因为用户选择时，精确到了天，所以查询时间为选择的时间的截止时间
			 * 即截止时间取所选当天的23:59:59
			 */
			
			if (StringUtil.isNotEmpty(strEndDate)) {
				// The end date is re-parsed with the datetime pattern and ENDTIMES appended, so
				// records from the whole end day fall inside the range.
				maxDate = me.andpay.ti.util.DateUtil.parse(TqmProvider.TQM_PARTTERN_DATETIME, strEndDate + " "+ DateUtil.ENDTIMES);
			}
			// This local dateStr hides the injected field of the same name. Both dates give "begin
			// 至 end", only an end gives "end 之前", only a begin gives "begin 之后", and neither keeps
			// 自定义时间; each shown date drops its first two characters.
			String dateStr = "自定义时间";
			if (StringUtil.isNotEmpty(minDateShow) && StringUtil.isNotEmpty(maxDateShow)) {
				dateStr = minDateShow.substring(2, minDateShow.length())  + " 至 "+ maxDateShow.substring(2, maxDateShow.length());
			}else if (StringUtil.isEmpty(minDateShow) && StringUtil.isNotEmpty(maxDateShow)) {
				dateStr = maxDateShow.substring(2, maxDateShow.length()) + " 之前";
			}else if (StringUtil.isNotEmpty(minDateShow) && StringUtil.isEmpty(maxDateShow)) {
				dateStr = minDateShow.substring(2, minDateShow.length()) + " 之后";
			}

			// Set to 3 whatever item was tapped, because the custom branch returned without
			// storing the clicked index.
			posFliterTime = 3; 
			fliterBar.setItemTitle(fliterTag, dateStr);
		
			// Both bounds are replaced, so a blank begin or end date clears that bound; the state
			// flag in cond is kept.
			cond.setMinTxnTime(minDate);
			cond.setMaxTxnTime(maxDate);
			queryBatchTxn(cond);
		}
		
	}
	
	/**
	 * 加载全部的数据
	 * 每次加载都将cond的时间条件重置为最近一个月
	 */
	public void queryAll() {
		//刷新view
        refresh_layout.scrollTo(0, 0);
        // Scrolls the pull layout back to the top and enables both pull directions before the
        // fresh query.
        refresh_layout.setPullRefreshEnable(true);
        refresh_layout.setPullLoadEnable(true);
        
        //初始化condition条件 默认最近一个月
		String date = DateUtil.get30DayBeforeToday();
		// Same day-start conversion as in clickPopupWindowItem: thirty days before today at
		// BEGINTIMES.
		Date minDate = DateUtil.StrToDateTime(date.replace("/", "-")+" "+ DateUtil.BEGINTIMES);
		
        cond.setMinTxnTime(minDate);
        // The upper bound is cleared but vasTxnFlag is left as it was, so a state filter survives
        // a full reload; the tab labels are not reset here.
        cond.setMaxTxnTime(null);

        queryBatchTxn(cond);
	}
	
	/**
	 * 加载数据
	 */
	public void queryBatchTxn(QueryVasTxnCond cond){
		// The condition goes under the key queryPartyApplyCond; the request runs asynchronously
		// and FragmentTransferRecordAferProcessHandler is given this fragment for the reply.
		EventRequest submitRequest = generateSubmitRequest(this);
		submitRequest.getSubmitData().put("queryPartyApplyCond", cond);
		submitRequest.open("/trf/queryTransferRecord.action", "queryTransferRecord", EventRequest.Pattern.async);
	    submitRequest.callBack(new FragmentTransferRecordAferProcessHandler(this));
	    submitRequest.submit();
	    
	    // The progress layer is shown right after submitting and stays until another show*View
	    // call replaces it.
	    showProgressView();
	}
	
	/**
	 * 加载更多的数据
	 * @param loadMore 为true时查询比当前列表更新的数据，否则查询更早的数据
	 */
	public void loadMoreData(boolean loadMore) {
		EventRequest submitRequest = generateSubmitRequest(this);
	    
		//生成同样的查询条件
		QueryVasTxnCond queryCond = new QueryVasTxnCond();

		// Paging never changes cond; a new condition is built. With true it asks from the
		// adapter's newest time up to cond's upper bound, otherwise from cond's lower bound up to
		// the adapter's oldest time. Example: cond from day A with no end and a list spanning T1
		// to T2 gives a refresh range of T2 to open end and a load-more range of A to T1.
		if (loadMore) { //刷新较新的数据
			queryCond.setMaxTxnTime(cond.getMaxTxnTime());
			queryCond.setMinTxnTime(getAdapter().getMaxVasTxnTime());//适配器里面暂存了最大时间
			queryCond.setVasTxnFlag(cond.getVasTxnFlag());
		} else { //加载较早的数据
			queryCond.setMinTxnTime(cond.getMinTxnTime());
			queryCond.setMaxTxnTime(getAdapter().getMinVasTxnTime());//适配器里面暂存了最小时间
			queryCond.setVasTxnFlag(cond.getVasTxnFlag());
		}
		
		submitRequest.open("/trf/queryTransferRecord.action", "queryTransferRecord", EventRequest.Pattern.async);
		submitRequest.getSubmitData().put("queryPartyApplyCond", queryCond);
		// The direction goes both to the action as isRefresh and to the update handler; unlike
		// queryBatchTxn, no progress layer is shown.
		submitRequest.getSubmitData().put("isRefresh", loadMore);
		submitRequest.callBack(new FragmentTransferRecordUpdateAfterProcessHandler(this, loadMore));
		submitRequest.submit();
	}

	/**
	 * After each show*View call exactly one of the four layers is visible.
	 */
	public void showListView() {
		com_list_view.setVisibility(View.VISIBLE);
		com_progress_layout.setVisibility(View.GONE);
		com_no_data_layout.setVisibility(View.GONE);
		com_net_error_layout.setVisibility(View.GONE);
	}

	public void showProgressView() {
		com_list_view.setVisibility(View.GONE);
		com_no_data_layout.setVisibility(View.GONE);
		com_net_error_layout.setVisibility(View.GONE);
		com_progress_layout.setVisibility(View.VISIBLE);
	}

	public void showNoDataView() {
		com_no_data_layout.setVisibility(View.VISIBLE);
		com_list_view.setVisibility(View.GONE);
		com_net_error_layout.setVisibility(View.GONE);
		com_progress_layout.setVisibility(View.GONE);
	}

	public void showNetErrorView() {
		com_net_error_layout.setVisibility(View.VISIBLE);
		com_no_data_layout.setVisibility(View.GONE);
		com_list_view.setVisibility(View.GONE);
		com_progress_layout.setVisibility(View.GONE);
	}

	public ListView getTqm_txn_list_lv() {
		return tqm_txn_list_lv;
	}

	public PullToRefreshLayout getRefresh_layout() {
		return refresh_layout;
	}
	
	public TransferRecordAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(TransferRecordAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Returns the injected com_simple_time_str resource, not the label built in onActivityResult.
	 */
	public String getDateStr() {
		return dateStr;
	}
}
