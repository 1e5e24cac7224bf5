/*
 * Lists repayment records, with a filter bar offering a state tab and a time tab whose options
 * appear in a shared popup list. The field cond holds the current query. queryAll seeds it with a
 * 30-day window, filter picks and the custom-range activity result change it, and each change
 * resubmits it through queryRecords. loadMoreData builds a separate condition from the adapter's
 * newest or oldest record time, so paging never alters cond. The show* methods switch between the
 * record list and a status panel that shows progress, no data or a network error.
 */
package me.andpay.apos.pmm.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.Date;

import me.andpay.ac.term.api.vas.txn.model.QueryVasTxnCond;
import me.andpay.apos.R;
import me.andpay.apos.cmview.PullToRefreshLayout;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiFliterBar;
import me.andpay.apos.cmview.TiSectionListView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.fragment.AposBaseFragment;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.pmm.adapter.RepaymentRecordAdapter;
import me.andpay.apos.pmm.callback.impl.FragmentRepaymentRecordAfterProcessHandler;
import me.andpay.apos.pmm.callback.impl.FragmentRepaymentRecordUpdateAfterProcessHandler;
import me.andpay.apos.pmm.event.FragmentRepaymentClickController;
import me.andpay.apos.pmm.event.RepaymentRecordFragmentItemClickController;
import me.andpay.apos.pmm.event.RepaymentRecordFragmentOperationController;
import me.andpay.apos.pmm.event.RepaymentRecordFragmentRefreshController;
import me.andpay.apos.tqm.TqmProvider;
import me.andpay.apos.tqm.adapter.PopupWindowAdapter;
import me.andpay.apos.tqm.constant.TxnTimeQueryCondType;
import me.andpay.apos.tqm.form.QueryConditionForm;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.DateUtil;

import roboguice.inject.InjectView;

/**
 * 
 * 还款记录界面
 * 
 *
 */
public class RepaymentRecordFragment extends AposBaseFragment {
	
	/**
	 * Tag of the filter tab whose popup was opened last; the dismiss listener, item clicks and the
	 * custom-range result all read it.
	 */
	private String fliterTag = "recordTime";
	/**
	 * Selected row of the state list, handed to each new state adapter so the previous choice
	 * stays marked.
	 */
	private int posFliterState = 0;
	/**
	 * Selected row of the time list; onActivityResult sets it to 3 after a custom range is
	 * applied.
	 */
	private int posFliterTime = 2;
	@InjectView(R.id.com_titlebar)
	public TiTitleBar titleBar;
	@InjectView(R.id.com_fliterbar)
	private TiFliterBar fliterBar;
	private PopupWindow popupWindow;
	@EventDelegate(delegateClass=PullToRefreshLayout.IOperationListener.class, toEventController=RepaymentRecordFragmentRefreshController.class)
	@InjectView(R.id.pull_container)
	public PullToRefreshLayout  refresh_layout;
	private PopupWindowAdapter popupWindowAdapter;
	@InjectView(R.id.com_list_layout)
	private View com_list_view;
	/**
	 * Not injected; initPopupWindow assigns it from the popup's own layout.
	 */
	@EventDelegate(delegateClass=View.OnClickListener.class,toEventController=FragmentRepaymentClickController.class,isPassFastClick=true)
	private LinearLayout pupupWindowShadow;
	public RepaymentRecordAdapter adapter;
	@EventDelegate(delegateClass=AdapterView.OnItemClickListener.class, toEventController=RepaymentRecordFragmentItemClickController.class)
	@InjectView(R.id.list_view)
	private TiSectionListView list_view;
    @EventDelegate(delegateClass=TiCommonGetDataView.OperationListener.class,toEventController=RepaymentRecordFragmentOperationController.class)
    @InjectView(R.id.com_common_getdata_layout)
    private TiCommonGetDataView com_common_getdata_layout;
	/**
	 * Not injected either; it is the popup's list, found in initPopupWindow and given a fresh
	 * adapter on every tab click.
	 */
	@EventDelegate(delegateClass=AdapterView.OnItemClickListener.class, toEventController=RepaymentRecordFragmentItemClickController.class)
	private ListView listView;
	/**
	 * Live query condition, shared by filter handlers, queryAll and the custom-range result, and
	 * used as the base for load-more.
	 */
	public QueryVasTxnCond cond = new QueryVasTxnCond();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.pmm_repayment_record_fragment, container, false);
	}

	@Override
	public void doViewCreated(View view, Bundle savedInstanceState) {
		// initPopupWindow must run here, before any tab click, because ClickListener uses
		// popupWindow and listView.
		super.doViewCreated(view, savedInstanceState);
		//初始化标题栏
		initTitleBar();
		//初始化筛选栏
		initFliterBar();
		//初始化分类窗口
		initPopupWindow();
	}

	@Override
	public void doActivityCreated(Bundle savedInstanceState) {
		super.doActivityCreated(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(this.getActivity());
		// Inflated with list_view as parent only for layout params; it is not attached, as it
		// becomes the pinned section header.
		View group = inflater.inflate(R.layout.section_layout,list_view,false);
		list_view.setPinnedHeaderView(group);
		refresh_layout.initView();
		// Runs after the refresh layout is initialised, since queryAll scrolls it and enables both
		// pull directions.
		queryAll();//全部查询
	}
	
	  @Override
	    protected void onResumeProcess() {
	        super.onResumeProcess();
	        // A one-shot flag: any non-blank value triggers a reload, and removing it first stops
	        // later resumes from reloading again.
	        Object obj  = this.getAppContext().getAttribute("fresh_credit_record_flag");
	        if(obj!=null&&StringUtil.isNotBlank(obj.toString())){
	            this.getAppContext().removeAttribute("fresh_credit_record_flag");
	            queryAll();
	        }
	    }
	
	/**
	 * 
	 * 标题栏初始化
	 * 
	 */
	private void initTitleBar(){
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back finishes the whole host activity, not just this fragment.
				RepaymentRecordFragment.this.getActivity().finish();
			}
		};
		titleBar.setTitle("还款记录");
		titleBar.setLeftOperationBack("返回",listener);
	}
	
	/**
	 * 
	 * 筛选栏初始化
	 * 
	 */
	private void initFliterBar(){
		fliterBar.addFliter("recordState", "状态",R.color.com_text_3to4_color_selector,R.drawable.com_fliterbar_drop_img_seleter, new ClickListener(fliterBar));
		// The time tab starts titled with the month option, matching the 30-day window queryAll
		// applies.
		fliterBar.addFliter("recordTime", PopupWindowAdapter.MonthBeforeTime, R.color.com_text_3to4_color_selector,R.drawable.com_fliterbar_drop_img_seleter, new ClickListener(fliterBar));
	}

	private class ClickListener extends TiFliterBar.FliterTabClickListener {
		public ClickListener(TiFliterBar fliterBar) {
			// Qualified superclass constructor call, needed because FliterTabClickListener is an
			// inner class of TiFliterBar.
			fliterBar.super();
		}

		@Override
		public void selectorCategory(String tag) {
			// Stored first because dismissal and later item clicks decide which filter to change
			// from this field.
			fliterTag = tag;
			popupWindow.showAsDropDown(fliterBar);
			if (fliterTag.equals("recordState")) {
				popupWindowAdapter = new PopupWindowAdapter(getActivity(),
						tag, posFliterState);
				EventPublisherManager.getInstance().publishViewOnClickEvent(RepaymentRecordFragment.this.getClass().getName(), "stateBtn");
			} else if (fliterTag.equals("recordTime")) {
				// A new adapter is built on each open; if the tag matches neither branch, the
				// previous adapter is set again.
				popupWindowAdapter = new PopupWindowAdapter(getActivity(),
						tag, posFliterTime);
				EventPublisherManager.getInstance().publishViewOnClickEvent(RepaymentRecordFragment.this.getClass().getName(), "timeBtn");
			}
			listView.setAdapter(popupWindowAdapter);
			popupWindowAdapter.notifyDataSetChanged();
			fliterBar.setSelected(tag);
		}
	}
	
	/**
	 * 
	 * 分类窗口初始化
	 * 
	 */
	private void initPopupWindow(){
		View popupView = getActivity().getLayoutInflater().inflate(
				R.layout.com_popupwindow, null);
		listView = (ListView) popupView.findViewById(R.id.popupwindow_list);
		// Multiple-choice mode is set here; which row is marked comes from the position passed to
		// the adapter.
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		pupupWindowShadow = (LinearLayout)popupView.findViewById(R.id.popupwindow_shadow);
		popupWindow = new PopupWindow(popupView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		// A background drawable is set, even a transparent one, so outside touches can dismiss the
		// popup on older Android releases.
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
		popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.update();
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() { 
			@Override 
			public void onDismiss() { 
				// Restores the tab that opened the popup, whether it closed by an item pick or by
				// an outside touch.
				fliterBar.dismissPopupWindow(fliterTag);
			} 
      });
	}
	
	/**
	 * 
	 * 查询所有数据
	 * 
	 */
	public void queryAll(){
		refresh_layout.scrollTo(0, 0);
		refresh_layout.setPullRefreshEnable(true);
		refresh_layout.setPullLoadEnable(true);
		// Lower bound is the start of the day 30 days ago: slashes in the date string become
		// dashes before BEGINTIMES is appended and parsed. The state flag in cond is kept.
		cond.setMinTxnTime(DateUtil.StrToDateTime(DateUtil.get30DayBeforeToday().replace("/", "-")+" "+DateUtil.BEGINTIMES));
		// A null upper bound leaves the window open up to now.
		cond.setMaxTxnTime(null);
		queryRecords(cond);
	}
	
	/**
	 * 
	 * 查询记录
	 * @param cond 查询条件
	 * 
	 */
	public void queryRecords(QueryVasTxnCond cond){
		EventRequest request = generateSubmitRequest(this);
		request.open("/pmm/repayment.action", "queryTxn", EventRequest.Pattern.async);
		request.callBack(new FragmentRepaymentRecordAfterProcessHandler(this));
		request.getSubmitData().put("queryVasTxnCond", cond);
		// The handler receives this fragment, and the progress view is shown right after an async
		// submit.
		request.submit();
		showProgressView();
	}
	
	/**
	 * 
	 * 加载更多数据
	 * @param firsttime true 加载较新的记录，false 加载较早的记录
	 * 
	 */
	public void loadMoreData(boolean firsttime){
		EventRequest request = generateSubmitRequest(this);
		// true asks for records newer than the newest loaded one, from the adapter's max time up
		// to cond's upper bound. false asks for older ones, from cond's lower bound up to the
		// adapter's min time.
		if(firsttime){
			request.open("/pmm/repayment.action", "queryTxn", EventRequest.Pattern.async);
			// A fresh condition is built so that paging leaves this.cond, and thus the active
			// filter, unchanged.
			QueryVasTxnCond cond = new QueryVasTxnCond();
			cond.setMaxTxnTime(this.cond.getMaxTxnTime());
			cond.setMinTxnTime(getAdapter().getMaxVasTxnTime());//开始时间为第一笔交易的时间
			cond.setVasTxnFlag(this.cond.getVasTxnFlag());
			request.getSubmitData().put("queryVasTxnCond", cond);
		}
		else{
			request.open("/pmm/repayment.action", "queryTxn", EventRequest.Pattern.async);
			QueryVasTxnCond cond = new QueryVasTxnCond();
			cond.setMinTxnTime(this.cond.getMinTxnTime());
			cond.setMaxTxnTime(getAdapter().getMinVasTxnTime());//结束时间为最后一笔交易的时间
			cond.setVasTxnFlag(this.cond.getVasTxnFlag());
			request.getSubmitData().put("queryVasTxnCond", cond);
		}
		// Unlike queryRecords, no progress view is shown, so the list stays visible while paging.
		request.callBack(new FragmentRepaymentRecordUpdateAfterProcessHandler(this,firsttime));
		request.submit();
	}
	
	public void dismissPopupWindow(){
		if(popupWindow!=null){
			popupWindow.dismiss();
		}
	}
	
	public void clickPopupWindowItem(int whichPosition){
		 // The popup closes before anything else, so an empty item still dismisses it without
		 // querying.
		 if(popupWindow!=null){
			 popupWindow.dismiss();
			}
			 if(popupWindowAdapter!=null){
			 String data =popupWindowAdapter.getItemContent(whichPosition);
			 if(StringUtil.isNotEmpty(data)){
				 if(fliterTag.equals("recordState")){
					 String stateFlag = null;
					 EventPublisherManager.getInstance().publishViewOnClickEvent(getClass().getName(), "stateList");
					 // The position is saved before mapping, and an item that matches no known
					 // label leaves stateFlag null, which means no state filter.
					 posFliterState = whichPosition;
					 if(PopupWindowAdapter.AllState.equals(data)){
						 stateFlag = null;
					 }
					 else if(PopupWindowAdapter.SuccessState.equals(data)){
						 stateFlag = "S";
					 }
					 else if(PopupWindowAdapter.FailState.equals(data)){
						 stateFlag = "F";
					 }
					 cond.setVasTxnFlag(stateFlag);
				 }
				 else if(fliterTag.equals("recordTime")){
						EventPublisherManager.getInstance().publishViewOnClickEvent(getClass().getName(), "timeList");
						Date minDate = null;
						String time = null;
						if(PopupWindowAdapter.TodayTime.equals(data)){
							posFliterTime = whichPosition;
							// Today, week and month each set the lower bound to the start of that
							// day and clear the upper bound further down.
							time = DateUtil.getTodayDate();
						}
						else if(PopupWindowAdapter.WeekBeforeTime.equals(data)){
							posFliterTime = whichPosition;
							time = DateUtil.get7DayBeforeToday();
						}
						else if(PopupWindowAdapter.MonthBeforeTime.equals(data)){
							posFliterTime = whichPosition;
							time = DateUtil.get30DayBeforeToday();
						}
						else if(PopupWindowAdapter.CustomTime.equals(data)){
							//自定义时间
							Intent intent = new Intent(
									IntentUtil.convertAction(this.getActivity(),TqmProvider.TQM_ACTIVITY_LIST_CONDITION_ACTION));
						     intent.putExtra("txnTimeQueryCondType", TxnTimeQueryCondType.PAYMENT_TIME_QUERY);
						     // Current bounds are passed so the condition screen opens prefilled;
						     // any missing bound is simply not sent.
						     if(cond.getMinTxnTime()!=null){
							     intent.putExtra("beginDate", me.andpay.ti.util.DateUtil.format(TqmProvider.TQM_PARTTERN_DATE, cond.getMinTxnTime()));//开始时间
						     }
						     if(cond.getMaxTxnTime()!=null){
							     intent.putExtra("endDate", me.andpay.ti.util.DateUtil.format(TqmProvider.TQM_PARTTERN_DATE, cond.getMaxTxnTime()));//结束时间
						     }
						    startActivityForResult(intent, TqmProvider.TQM_RESULT_CODE_CONDITION.intValue());
						    // Returns without changing the tab title, posFliterTime or cond;
						    // onActivityResult applies the chosen range later.
						    return;
						}
						else{
							// Any other time item records its position and leaves time null, so
							// the query gets no lower bound.
							posFliterTime = whichPosition;
						}
						if(StringUtil.isNotBlank(time)){
							minDate = DateUtil.StrToDateTime(time.replace("/", "-")+" "+DateUtil.BEGINTIMES);
						}
						cond.setMinTxnTime(minDate);
						cond.setMaxTxnTime(null);
				 }
				 // The tab title becomes the picked item's text, for both state and time filters.
				 fliterBar.setItemTitle(fliterTag, data);
				 //进行查询
				 queryRecords(cond);
				}
		 }
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		  if (resultCode == Activity.RESULT_OK) {
			  if(requestCode == TqmProvider.TQM_RESULT_CODE_CONDITION.intValue()){
				  if(data == null) {
					  return;
				  }
				  // The condition screen returns its form as serialized JSON bytes under this key.
				  byte[] json = data.getByteArrayExtra("queryConditionForm");
				  QueryConditionForm queryConditionForm = JacksonSerializer.newPrettySerializer().deserialize(QueryConditionForm.class, json);
				  
				  if(queryConditionForm != null) {
					  Date minDate = null;
					  Date maxDate = null;
					  String beginDateStr = "";
					  String endDateStr = "";
					  if(StringUtil.isNotEmpty(queryConditionForm.getBeginDate())){
						  // Each date is parsed and formatted again with the same pattern, so the
						  // title uses one normalised form.
						  minDate = me.andpay.ti.util.DateUtil.parse(TqmProvider.TQM_PARTTERN_DATE, queryConditionForm.getBeginDate());
						  beginDateStr = me.andpay.ti.util.DateUtil.format(TqmProvider.TQM_PARTTERN_DATE, minDate);
					  }
					  if(StringUtil.isNotEmpty(queryConditionForm.getEndDate())) {
						  maxDate = me.andpay.ti.util.DateUtil.parse(TqmProvider.TQM_PARTTERN_DATE, queryConditionForm.getEndDate());
						  endDateStr = me.andpay.ti.util.DateUtil.format(TqmProvider.TQM_PARTTERN_DATE, maxDate);
					  }
					  // 根据选中条件加载信息
					  String timeTitle;
					  if(StringUtil.isNotEmpty(beginDateStr) && StringUtil.isNotEmpty(endDateStr)){
						  // Drops the first two characters of each formatted date. Both present
						  // gives "B 至 E", only end gives "E 之前", only begin gives "B 之后", and
						  // neither gives "自定义时间".
						  timeTitle = beginDateStr.substring(2, beginDateStr.length()) + " 至 " + endDateStr.substring(2, endDateStr.length());
					  }else if(StringUtil.isEmpty(beginDateStr) && StringUtil.isNotEmpty(endDateStr)){
						  timeTitle = endDateStr.substring(2, endDateStr.length()) + " 之前";
					  }else if(StringUtil.isNotEmpty(beginDateStr) && StringUtil.isEmpty(endDateStr)){
						  timeTitle = beginDateStr.substring(2, beginDateStr.length()) + " 之后";
					  }else{
						  timeTitle = "自定义时间";
					  }
					  posFliterTime = 3;
					  // Relies on fliterTag still naming the time tab from the click that opened
					  // the condition screen.
					  fliterBar.setItemTitle(fliterTag, timeTitle);
					  cond.setMinTxnTime(minDate);
					  // The end bound is the end date joined with ENDTIMES and parsed as a
					  // datetime, so the whole end day is included.
					  cond.setMaxTxnTime(StringUtil.isNotEmpty(endDateStr) ? me.andpay.ti.util.DateUtil.parse(TqmProvider.TQM_PARTTERN_DATETIME, endDateStr + " "+DateUtil.ENDTIMES) : null);
					  //进行查询
					  queryRecords(cond);
				  }
			  }
		  }
	}
	
	public void showListView(){
		// The list and the status panel are shown one at a time; each show* method hides the
		// other.
		com_list_view.setVisibility(View.VISIBLE);
		com_common_getdata_layout.setVisibility(View.GONE);
	}
	
	public void showProgressView(){
		com_list_view.setVisibility(View.GONE);
		com_common_getdata_layout.setVisibility(View.VISIBLE);
		com_common_getdata_layout.showProgressView();
	}
	
	public void showNoDataView(){
		com_list_view.setVisibility(View.GONE);
		com_common_getdata_layout.setVisibility(View.VISIBLE);
		com_common_getdata_layout.showNoDataView();
	}
	
	public void showNetErrorView(){
		com_list_view.setVisibility(View.GONE);
		com_common_getdata_layout.setVisibility(View.VISIBLE);
		com_common_getdata_layout.showNetErrorView();
	}
	
	public RepaymentRecordAdapter getAdapter() {
		return adapter;
	}

	public PullToRefreshLayout getRefresh_layout() {
		return refresh_layout;
	}

}
