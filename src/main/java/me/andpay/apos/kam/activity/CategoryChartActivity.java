/*
 * Shows one month's expense or income totals per category as a pie chart, with a list that slides
 * beside it and a grand total at the bottom. Creation reads the chart type from the intent and
 * sets the current year and month. Each resume, and each month step, calls queryAll, which builds
 * a form and submits an async request whose callback handler is given this activity. updateUI,
 * showNoDataView and showNetErrorView are public so that callback can drive the screen. month,
 * year, sum and the pie data are shared state: sum must be set before percentages are built, and
 * the touch listener edits the same pie data.
 */
package me.andpay.apos.kam.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.cmview.SlidingLayout;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.lecho.lib.hellocharts.listener.PieChartOnValueSelectListener;
import me.andpay.apos.cmview.lecho.lib.hellocharts.model.PieChartData;
import me.andpay.apos.cmview.lecho.lib.hellocharts.model.SliceValue;
import me.andpay.apos.cmview.lecho.lib.hellocharts.util.ChartUtils;
import me.andpay.apos.cmview.lecho.lib.hellocharts.view.PieChartView;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.kam.adapter.CategoryChartAdapter;
import me.andpay.apos.kam.callback.impl.QueryCategoryChartDataAfterProcessHandler;
import me.andpay.apos.kam.event.CategoryChartsActivityCommonEventController;
import me.andpay.apos.kam.form.QueryPlotForm;
import me.andpay.apos.kam.model.CategoryChartData;
import me.andpay.apos.kam.util.KamCommonUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.kam_chart_category_layout)
public class CategoryChartActivity extends AposBaseActivity implements SlidingLayout.OnSliderListener{
	
	/**
	 * Most slices the pie shows; longer lists keep the first MAX_COUNT - 1 entries and merge the
	 * rest into one slice.
	 */
	public final static int MAX_COUNT = 8;
	/**
	 * The chart model built by generateData; the slice touch listener later rewrites its center
	 * texts.
	 */
	private PieChartData data;
	private QueryPlotForm form;
	private String currentMonth;
	public final static String QUERY_STATISTICS_DATA_FORM = "queryStattisticsDataForm";
	/**
	 * Total of every category amount from the last load, set by initSum. initPercent divides by
	 * it, so it must be updated before the pie is generated.
	 */
	public BigDecimal sum = new BigDecimal("0.00");
	//共享数据从上个页面传过来
	public String chartType;
	public CategoryChartAdapter adapter;
	@InjectView(R.id.slidingLayout)
	public SlidingLayout slidingLayout;
	/**
	 * Item clicks and long clicks on the list go to the shared event controller, not to this
	 * class.
	 */
	@EventDelegateArray(value={@EventDelegate(delegateClass=AdapterView.OnItemClickListener.class,toEventController = CategoryChartsActivityCommonEventController.class),
		 @EventDelegate(delegateClass=AdapterView.OnItemLongClickListener.class,toEventController = CategoryChartsActivityCommonEventController.class)
	})
	@InjectView(R.id.contentList)
	public ListView contentListView;
	@InjectView(R.id.chart)
	protected PieChartView chart;
	/**
	 * Fixed pie display options read by generateData and the touch listener; none of them is
	 * changed anywhere in this class.
	 */
	private boolean hasLabels = false;
	private boolean hasLabelsOutside = false;
	private boolean hasCenterCircle = true;
	private boolean hasCenterText1 = true;
	private boolean hasCenterText2 = true;
	private boolean isExploaded = false;
	private boolean hasArcSeparated = false;
	private boolean hasLabelForSelected = false;

	//头部时间-本月
	@EventDelegate(delegateClass=View.OnClickListener.class,toEventController = CategoryChartsActivityCommonEventController.class)
	@InjectView(R.id.kam_chart_top_time_left_img)
	private ImageView left_time_image;
	@InjectView(R.id.kam_chart_top_time_tv)
	private TextView time_title;
	@EventDelegate(delegateClass=View.OnClickListener.class,toEventController = CategoryChartsActivityCommonEventController.class)
	@InjectView(R.id.kam_chart_top_time_right_img)
	private ImageView right_time_image;
	//切换图片
	@EventDelegate(delegateClass=View.OnClickListener.class,toEventController = CategoryChartsActivityCommonEventController.class)
	@InjectView(R.id.kam_chart_top_chart_list_img)
	private ImageView chart_list_image;
	@EventDelegate(delegateClass=View.OnClickListener.class,toEventController = CategoryChartsActivityCommonEventController.class)
	@InjectView(R.id.kam_chart_top_chart_pie_img)
	private ImageView chart_pie_image;

	@EventDelegate(delegateClass=View.OnClickListener.class,toEventController = CategoryChartsActivityCommonEventController.class)
	@InjectView(R.id.titlebar_leftOperation_tv_img)
	private ImageView titleBar_left_img; //返回按钮 
	@EventDelegate(delegateClass=View.OnClickListener.class,toEventController = CategoryChartsActivityCommonEventController.class)
	@InjectView(R.id.titlebar_title_layout)
	private LinearLayout  title_layout;
	@InjectView(R.id.titlebar_title_layout_img)
	private ImageView title_layout_img; 
	@InjectView(R.id.titlebar_title_layout_tv)
	private TextView title_layout_tv;
	@InjectView(R.id.menu)
	private RelativeLayout menuLayout;
	//底部合计
	@InjectView(R.id.bottom)
	private TextView  bottom_tv;
	@EventDelegate(delegateClass=TiCommonGetDataView.OperationListener.class,toEventController = CategoryChartsActivityCommonEventController.class)
	@InjectView (R.id.com_common_getdata_layout)
    private TiCommonGetDataView com_common_getdata_layout;
	/**
	 * 当前展示月份
	 */
	public int month;
	/**
	 * 当前展示年份
	 */
	public int year;
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		// Order matters: initData sets chartType, year and month, which the title bar and initView
		// then read.
		initData();
		initTitleBar();
		initView();
	}

	//初始化View
	private void initView() {
		// The menu panel gets the screen width minus a fixed dimen, e.g. 1080 - 120 = 960 px, so
		// part of the other layout stays visible beside it.
		int screenWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		int paddingWidth = (int)getResources().getDimension(R.dimen.kam_chart_list_width);
		int listChartWidth = screenWidth-paddingWidth;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(listChartWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
		menuLayout.setLayoutParams(layoutParams);
		slidingLayout.setScrollEvent(contentListView);
		time_title.setText(getChartTitle(year, month));
		slidingLayout.setOnSliderListener(this);
	}
	
	//初始化数据
	private void initData() {
		Intent intent = getIntent();
		if(intent.hasExtra("CHART_KEY")){
			chartType = intent.getStringExtra("CHART_KEY");
		}
		Calendar mycalendar = Calendar.getInstance();
		mycalendar.setTimeInMillis(System.currentTimeMillis());
		year = mycalendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so adding 1 keeps month in the 1..12 range that
		// previousMonth and nextMonth rely on.
		month = mycalendar.get(Calendar.MONTH) + 1;
	}
	
	/**
	 * Builds the yyyyMM key sent as the statistics time, e.g. month 3 gives year followed by "03".
	 */
	private String getCurrentMonth() {
		int currentMonth = month;
		String tempMonth;
		String temp2 = ""+currentMonth;//转换成String方便操作
		if(currentMonth < 10){
			temp2 = "0"+temp2;
		}
		tempMonth = year + temp2;
		return tempMonth;
	}
	
	/**
	 * Builds the header label as year, 年, two-digit month, 月, using the same zero padding as
	 * getCurrentMonth.
	 */
	private String getChartTitle(int year,int month) {
		Calendar mycalendar = Calendar.getInstance();
		mycalendar.setTimeInMillis(System.currentTimeMillis());
		String temp2 = ""+month;
		if(month < 10){
			temp2 = "0"+temp2;
		}
		return year+"年"+temp2+"月";
	}
	
	@Override
	protected void onResumeProcess() {
		super.onResumeProcess();
		// Data is loaded again on every resume, not only once at creation.
		queryAll();
	}

	//初始化标题头部UI
	private void initTitleBar() {
		// Only types "1" (expense) and "2" (income) set a title; any other value leaves the
		// layout's default text.
		if(StringUtil.isNotBlank(chartType)){
			if(chartType.equals("1")){
					title_layout_tv.setText("分类支出");
			}else if(chartType.equals("2")){
					title_layout_tv.setText("分类收入");
			}
		}
	}
	
	//请求数据
	public void queryAll(){
		// The form is rebuilt on each call so it picks up the current year and month after a month
		// step.
		initForm();
		EventRequest req = generateSubmitRequest(this);
		req.getSubmitData().put(QUERY_STATISTICS_DATA_FORM, form);
		req.open("/kam/queryPlot.action", "queryExp", EventRequest.Pattern.async);
		QueryCategoryChartDataAfterProcessHandler callBack = new QueryCategoryChartDataAfterProcessHandler(this);
		req.callBack(callBack);
		req.submit();
		// The request is async, so the progress view appears right after submit while the callback
		// is still pending.
		showProgressView();
	}
	
	private void initForm(){
		currentMonth = getCurrentMonth();
		form = new QueryPlotForm();
		form.setStatisticsTime(currentMonth);
		form.setStatisticsType(chartType);
		// The party is read from the app context under "party"; the journal owner is set only when
		// its id is non-empty.
		PartyInfo  partyInfo = (PartyInfo)getAppContext().getAttribute("party");
		if(StringUtil.isNotEmpty(partyInfo.getPartyId())){
			form.setJournalOwner(partyInfo.getPartyId());
		}
		
	}
	
	//设置listView可见
	public void showListView(){
		slidingLayout.setVisibility(View.VISIBLE);
		com_common_getdata_layout.setVisibility(View.GONE);
	}
	//显示进度
	public void showProgressView(){	
		slidingLayout.setVisibility(View.GONE);
		com_common_getdata_layout.setVisibility(View.VISIBLE);
		com_common_getdata_layout.showProgressView();
	}
	//没有数据
	public void showNoDataView(){
		slidingLayout.setVisibility(View.GONE);
		// Passing null resets sum to 0.00 and, for known chart types, shows a zero total at the
		// bottom.
		initSum(null);
		com_common_getdata_layout.setVisibility(View.VISIBLE);
		com_common_getdata_layout.showNoDataView();
	}
	//网络异常
	public void showNetErrorView(){
		slidingLayout.setVisibility(View.GONE);;
		com_common_getdata_layout.setVisibility(View.VISIBLE);
		com_common_getdata_layout.showNetErrorView();
		
	}
	

	public CategoryChartAdapter getAdapter() {
		return adapter;
	}
	//设置Adapter
	public void setAdapter(CategoryChartAdapter adapter) {
		this.adapter = adapter;
	}
	//更新列表
	public void updateUI(List<CategoryChartData> categoryChartDatas) {
		// sum is taken over the full list before any merging, so every percentage is relative to
		// the true total.
		initSum(categoryChartDatas);
		List<CategoryChartData> pieList = null;
		// Example: 10 categories exceeds MAX_COUNT, so getPieList returns 7 of them plus one
		// merged slice, 8 in all.
		pieList = categoryChartDatas.size()>MAX_COUNT ? getPieList(categoryChartDatas):categoryChartDatas;
		initPieChart(pieList);
	}
	//生成饼状图
	private void initPieChart(List<CategoryChartData> categoryChartDatas) {
		chart.setOnValueTouchListener(new ValueTouchListener());
		generateData(categoryChartDatas);	
	}
	
	// 生成饼形图,中心文字默认显示第一个区块
	private void generateData(List<CategoryChartData> list){
		// A null or empty list leaves the chart's previous data in place.
		if(list != null && list.size() >0){
		int numValues = list.size();
		List<SliceValue> values = new ArrayList<SliceValue>();
		for (int i = 0; i < numValues; ++i) {
			CategoryChartData data = list.get(i);
			SliceValue sliceValue = new SliceValue(data.getCateAmt().floatValue(), 
					getResources().getColor(KamCommonUtil.COLORS[i]));
			String[] catename = data.getJournalCategory().split(",");
			// The label is the last comma-separated part of the category, e.g. "支出类别,生意支出" becomes
			// "生意支出".
			sliceValue.setLabel(catename[catename.length - 1].toCharArray());
			if (isExploaded) {
				sliceValue.setSliceSpacing(24);
			} else {
				sliceValue.setSliceSpacing(0);
			}
			// This second spacing step runs after the one above, so its result is the spacing the
			// slice keeps; with both flags false it is 0.
			if (hasArcSeparated && i == 0) {
				sliceValue.setSliceSpacing(32);
			} else {
				sliceValue.setSliceSpacing(0);
			}
			values.add(sliceValue);
		}
		data = new PieChartData(values);
		data.setHasLabels(hasLabels);
		data.setHasLabelsOnlyForSelected(hasLabelForSelected);
		data.setHasLabelsOutside(hasLabelsOutside);
		data.setHasCenterCircle(hasCenterCircle);
		if (hasCenterText1) {
			if(StringUtil.isNotBlank(chartType)){
				if(chartType.equals("1")){
						// The center texts start out showing the first slice; the touch listener
						// replaces them on selection.
						String[] catename = list.get(0).getJournalCategory().split(",");
						data.setCenterText1(catename[catename.length-1]+"：");
				}else if(chartType.equals("2")){
						String[] catename = list.get(0).getJournalCategory().split(",");
						data.setCenterText1(catename[catename.length-1]+"：");
				}
			}
			data.setCenterText1FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
					(int) getResources().getDimension(R.dimen.pie_chart_text1_size)));
		}
		if (hasCenterText2) {
			// The percentage uses sum, so updateUI must have run initSum before reaching this
			// point.
			String percent = initPercent(list.get(0).getCateAmt());
			String suffix = "("+percent+")";
			data.setCenterText2(list.get(0).getCateAmt().toString()+ suffix);
			data.setCenterText2FontSize(ChartUtils.px2sp(getResources()
					.getDisplayMetrics().scaledDensity,
					(int) getResources().getDimension(
							R.dimen.pie_chart_text2_size)));
		}
		chart.setPieChartData(data);
    }
  }	
	//获取至多展示的8个饼形图区域
	private List<CategoryChartData> getPieList(
			List<CategoryChartData> categoryChartDatas) {
		List<CategoryChartData> list = new ArrayList<CategoryChartData>();
		BigDecimal cate_sum = new BigDecimal("0.00");
		// Indexes 0 to MAX_COUNT - 2 are kept as they are; every later amount is summed into
		// cate_sum.
		for(int i = 0;i<categoryChartDatas.size();i++){
			if(i<MAX_COUNT-1){
				list.add(categoryChartDatas.get(i));
			}else{
				CategoryChartData data = categoryChartDatas.get(i);
				cate_sum = cate_sum.add(data.getCateAmt());		
			}
		}
		//合并为“其他"部分
		CategoryChartData categoryChartData = new CategoryChartData();
		categoryChartData.setCateAmt(cate_sum);
		if(StringUtil.isNotBlank(chartType)){
			if(chartType.equals("1")){
					// The merged slice is labelled as general business expense or income, and its
					// time and journal type are copied from the first kept entry.
					categoryChartData.setJournalCategory("支出类别,生意支出");
			}else if(chartType.equals("2")){
					categoryChartData.setJournalCategory("收入类别,生意收入");
			}
		}
		categoryChartData.setTime(list.get(0).getTime());
		categoryChartData.setJournalType(list.get(0).getJournalType());
		list.add(categoryChartData);
		return list;
	}
	//获取金额占合计金额的百分比
	private String initPercent(BigDecimal amt) {
		String percent = "";
		// NumberFormat.getInstance uses the default locale, so the separators in the percent text
		// follow the device settings.
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(2);
		float percenten = amt.floatValue()/sum.floatValue()*100;
		
		percent = nf.format(percenten);
		percent = percent + "%";
		
		return percent;
		
	}
	//选中区块时更新中心文字
	private class ValueTouchListener implements PieChartOnValueSelectListener {

		@Override
		public void onValueSelected(int arcIndex, SliceValue value) {	
			if (hasCenterText1) {
				if(StringUtil.isNotBlank(chartType)){
					if(chartType.equals("1")){
							data.setCenterText1(new String(value.getLabel())+"：");
					}else if(chartType.equals("2")){
							data.setCenterText1(new String(value.getLabel())+"：");
					}
				}
				data.setCenterText1FontSize(ChartUtils.px2sp(getResources()
						.getDisplayMetrics().scaledDensity,
						(int) getResources().getDimension(
								R.dimen.pie_chart_text1_size)));
			}
			if (hasCenterText2) {
				// The slice value is a float, so the percentage is worked out from the float
				// amount rather than the original BigDecimal.
				String percent = initPercent(new BigDecimal(value.getValue()));	
				String suffix = "("+percent+")";
				String subStr = KamCommonUtil.getParseText(value.getValue()+"");
				data.setCenterText2(subStr + suffix);

				data.setCenterText2FontSize(ChartUtils.px2sp(getResources()
						.getDisplayMetrics().scaledDensity,
						(int) getResources().getDimension(
								R.dimen.pie_chart_text2_size)));
			}
		}

		@Override
		public void onValueDeselected() {
		}

	}
	//计算合计金额
	private void initSum(List<CategoryChartData> datas){	
		// Starts again from 0.00 on every call, so totals never build up across reloads or month
		// steps.
		sum = new BigDecimal("0.00");
		if(datas !=null) {
			for(CategoryChartData data:datas){
				sum = sum.add(data.getCateAmt());
			}
		}
	
		// The bottom total is shown only for chart types "1" and "2"; other types keep the earlier
		// text.
		if(StringUtil.isNotBlank(chartType)){
			if(chartType.equals("1")){
					bottom_tv.setText("支出总计："+sum.toString());
			}else if(chartType.equals("2")){
					bottom_tv.setText("收入总计："+sum.toString());
			}
		}
		
	}
	
	//上一个月
	public void previousMonth(){
		// Moving back from January wraps to December of the previous year before reloading.
		if(month != 1){
			month = month -1;
		}else{
			month = 12;
			year = year -1;
		}
		time_title.setText(getChartTitle(year, month));
		queryAll();
	}
	
	//下一个月
	public void nextMonth(){
		// Moving forward from December wraps to January of the next year before reloading.
		if(month != 12){
			month = month +1;
		}else{
			month = 1;
			year = year + 1;
		}
		time_title.setText(getChartTitle(year, month));
		queryAll();
	}
	
	//切换成列表UI
	public void switch2ListChart(){
		// The layout scrolls only when it is visible; the icon state is switched either way, so it
		// may change while a progress or no-data view is showing.
		if(slidingLayout.getVisibility() == View.VISIBLE){
			slidingLayout.scrollToRightLayout();
		}
		swicthChartTypeImage(false);
				
	}
	
	//切换至饼形图UI
	public void switch2PieChart(){
		if(slidingLayout.getVisibility() == View.VISIBLE){
			slidingLayout.scrollToLeftLayout();
		}
		swicthChartTypeImage(true);
	}
	
	//切换图片UI
	private void swicthChartTypeImage(boolean flag){
		// true marks the pie icon as selected and the list icon as normal; false does the reverse,
		// setting both image and background.
		if(flag){
			chart_pie_image.setImageResource(R.drawable.kam_chart_icon_pie_img_p);
			chart_pie_image.setBackgroundResource(R.drawable.kam_chart_bg_left);
			chart_list_image.setImageResource(R.drawable.kam_chart_icon_list_img_n);
			chart_list_image.setBackgroundResource(R.drawable.kam_chart_bg_right_normal);
		}else{
			chart_pie_image.setImageResource(R.drawable.kam_chart_icon_pie_img_n);
			chart_pie_image.setBackgroundResource(R.drawable.kam_chart_bg_left_normal);
			chart_list_image.setImageResource(R.drawable.kam_chart_icon_list_img_p);
			chart_list_image.setBackgroundResource(R.drawable.kam_chart_bg_right);
		}
	}

	/**
	 * flag:滑动到左边的状态(true为饼形图状态) 
	 */
	@Override
	public void slideToleft(boolean flag) {	
		// Called by the sliding layout after a user swipe, so the two icons keep matching the
		// panel on screen.
		swicthChartTypeImage(flag);
	}
}
