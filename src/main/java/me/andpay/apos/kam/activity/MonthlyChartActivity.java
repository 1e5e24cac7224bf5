/*
 * Shows the monthly income and expense report for one calendar year, either as a chart or as a
 * list, with running totals at the bottom. doCreate sets the year from the device clock, sets up
 * the title bar and picks chart mode. Every resume and every year change calls queryAll, which
 * rebuilds a QueryPlotForm and submits an async request whose callback handler is given this
 * activity. The public show*View and updateUI methods swap between the result area and a shared
 * progress, no-data or network-error view and refresh the three totals. Clicks on the arrows,
 * icons, list and retry view are delegated to MonthlyChartsActivityCommonEventController.
 */
package me.andpay.apos.kam.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.cmview.SlidingLayout;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.kam.adapter.MonthlyChartAdapter;
import me.andpay.apos.kam.callback.impl.QueryMonthlyChartDataAfterProcessHandler;
import me.andpay.apos.kam.event.MonthlyChartsActivityCommonEventController;
import me.andpay.apos.kam.form.QueryPlotForm;
import me.andpay.apos.kam.model.MonthlyChartData;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Implements OnSliderListener only through the empty slideToleft below; the year, chart type and
 * totals held here are the state shared by the query and display methods.
 */
@ContentView(R.layout.kam_chart_monthly_layout)
public class MonthlyChartActivity extends AposBaseActivity implements SlidingLayout.OnSliderListener {

	//menu and content
	@InjectView(R.id.menu)
	private RelativeLayout menu;
	/**
	 * Shown in list mode, while the menu layout above is shown in chart mode; swicthChartTypeImage
	 * keeps exactly one of the two visible.
	 */
	@InjectView(R.id.content)
	private LinearLayout content;
	
	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;
	
	/**
	 * Holds the chart and list; it is hidden whenever the shared get-data view shows progress, no
	 * data or a network error.
	 */
	@InjectView(R.id.slidingLayout)
	private SlidingLayout slidingLayout;

	/* 引入DataList，DataView */
	@InjectView(R.id.com_common_getdata_layout)
	@EventDelegate(delegateClass = TiCommonGetDataView.OperationListener.class, toEventController = MonthlyChartsActivityCommonEventController.class)
	private TiCommonGetDataView com_common_getdata_layout;
	
	//contentlistview
	@EventDelegate(delegateClass = AdapterView.OnItemClickListener.class, toEventController = MonthlyChartsActivityCommonEventController.class)
	@InjectView(R.id.contentList)
	public ListView contentListView;
	
	//time
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = MonthlyChartsActivityCommonEventController.class)
	@InjectView(R.id.kam_chart_top_time_right_img)
	private ImageView right_time_image;
	/**
	 * Clicks on the left and right arrows go to the event controller rather than to listeners in
	 * this class.
	 */
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = MonthlyChartsActivityCommonEventController.class)
	@InjectView(R.id.kam_chart_top_time_left_img)
	private ImageView left_time_image;
	@InjectView(R.id.kam_chart_top_time_tv)
	private TextView time_title;
	
	//chart type
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = MonthlyChartsActivityCommonEventController.class)
	@InjectView(R.id.kam_chart_top_chart_pie_img)
	private ImageView chart_pie_image;
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = MonthlyChartsActivityCommonEventController.class)
	@InjectView(R.id.kam_chart_top_chart_list_img)
	private ImageView chart_list_image;
	
	//bottom
	@InjectView(R.id.bottom_compare_sum)
	private TextView compare_sum;
	@InjectView(R.id.bottom_expense_sum)
	private TextView expense_sum;
	@InjectView(R.id.bottom_income_sum)
	private TextView income_sum;
	
	/**
	 * Replaced with a new instance by initForm before every query, so no earlier year or owner
	 * carries over.
	 */
	private QueryPlotForm form;
	
	/**
	 * Key under which the form is placed in the request's submit data.
	 */
	public static final String QUERY_STATISTICS_DATA_FORM = "queryStattisticsDataForm";
	
	/**
	 * Text form of year, recomputed from year by initForm just before each query.
	 */
	private String currentYear ;
	/**
	 * Statistics type sent with every query; initData sets it and nothing in this class changes
	 * it.
	 */
	public String chartType;
	public int year;
	public MonthlyChartAdapter adapter;
	
	/**
	 * Running totals with scale 2, so an empty result still displays 0.00; initSum resets and
	 * recomputes all three together.
	 */
	private BigDecimal expense_sum_bd = new BigDecimal("0.00");
	private BigDecimal income_sum_bd = new BigDecimal("0.00");
	private BigDecimal compare_sum_bd = new BigDecimal("0.00");

	/**
	 * initData must run before initView, because initView builds the title text from the year that
	 * initData sets.
	 */
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		initData();
		initTitleBar();
		initView();
	}

	/**
	 * Starts in chart mode and shows the range of the year chosen in initData.
	 */
	private void initView(){
		//初始化图标切换
		swicthChartTypeImage(true);
		
		//初始化本年统计标题
		time_title.setText(getChartTitle(year));
	}
	
	/**
	 * 初始化数据
	 */
	private void initData(){
		//year
		currentYear = getCurrentYear();
		//(5:条形图)
		chartType = "5";
		
		menu.setVisibility(View.VISIBLE);
		content.setVisibility(View.GONE);
		
		// The report year comes from the device clock, e.g. a clock in 2016 gives year 2016.
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(System.currentTimeMillis());
		year = now.get(Calendar.YEAR);
	}

	/**
	 * @return Year
	 */
	private String getCurrentYear() {
		// String concatenation turns the int year into its decimal text.
		return year+"";
	}
	
	/**
	 * @return 2015-01至2015-12
	 */
	private String getChartTitle(int year) {
		// Builds the month range of one year: the year, -01, the separator, the year again and
		// -12.
		StringBuilder sb = new StringBuilder();
		sb.append(year).append("-01").append("至").append(year).append("-12");
		return sb.toString();
	}
	

	/**
	 * Queries on every resume, so totals are refreshed whenever the user returns from another
	 * screen.
	 */
	@Override
	protected void onResumeProcess() {
		super.onResumeProcess();
		queryAll();
	}
	
	/**
	 * 标题栏
	 */
	private void initTitleBar() {
		titleBar.setTitle("报表-逐月收支");
		
		View.OnClickListener backListenter = new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				MonthlyChartActivity.this.finish();
			}
		};
		titleBar.setLeftOperationImg(R.drawable.com_navtop_return_img,backListenter);
	}

	/**
	 * 查询条形图数据
	 */
	public void queryAll(){
		
		//初始化表单
		initForm();

		// The form must be built first, because it is put into this request's submit data.
		EventRequest queryRequest = generateSubmitRequest(this);
		queryRequest.getSubmitData().put(QUERY_STATISTICS_DATA_FORM, form);
		// Async pattern: submit returns at once and the result arrives through the handler given
		// to callBack.
		queryRequest.open("/kam/queryPlot.action", "queryCompareMonth", EventRequest.Pattern.async);
		queryRequest.callBack(new QueryMonthlyChartDataAfterProcessHandler(this));
		queryRequest.submit();
		// The progress view is shown right after submitting; the handler then decides which result
		// view replaces it.
		showProgressView();
	}
	
	/**
	 * 初始化表单
	 */
	private void initForm(){
		// Refreshes the year text from year so that previousYear and nextYear take effect in the
		// query.
		currentYear = getCurrentYear();
		form = new QueryPlotForm();
		form.setStatisticsTime(currentYear);
		form.setStatisticsType(chartType);
		// Party info is read from the app context under "party" and cast to PartyInfo.
		PartyInfo attribute = (PartyInfo)getAppContext().getAttribute("party");

		// The journal owner is set only when the party id is non-empty; otherwise the form is sent
		// without one.
		if(StringUtil.isNotEmpty(attribute.getPartyId())){
			form.setJournalOwner(attribute.getPartyId());
		}
	}
	
	/**
	 * 获取条形图数据成功，展示的View
	 */
	public void showListView(){
		// Hides the shared progress or message view and reveals the chart and list area.
		slidingLayout.setVisibility(View.VISIBLE);
		com_common_getdata_layout.setVisibility(View.GONE);
	}
	
	/**
	 * 查询条形图数据时，展示的View
	 */
	public void showProgressView(){
		slidingLayout.setVisibility(View.GONE);
		com_common_getdata_layout.setVisibility(View.VISIBLE);
		com_common_getdata_layout.showProgressView();
	}
	
	/**
	 * 查询条形图数据无结果时，展示的View
	 */
	public void showNoDataView(){
		slidingLayout.setVisibility(View.GONE);
		// Passing null resets all three totals to 0.00, so stale sums from an earlier year are not
		// left on screen.
		initSum(null);	
		com_common_getdata_layout.setVisibility(View.VISIBLE);
		com_common_getdata_layout.showNoDataView();
	}
	
	/**
	 * 查询条形图数据网络出错时，展示的View
	 */
	public void showNetErrorView(){
		slidingLayout.setVisibility(View.GONE);
		com_common_getdata_layout.setVisibility(View.VISIBLE);
		com_common_getdata_layout.showNetErrorView();
	}
	
	public MonthlyChartAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(MonthlyChartAdapter adapter) {
		this.adapter = adapter;
	}
	
	/**
	 * 初始化总收支额
	 */
	private void initSum(List<MonthlyChartData> list) {
		// Totals restart from zero on every call, so a repeated call with the same list gives the
		// same numbers.
		this.expense_sum_bd = new BigDecimal("0.00");
		this.income_sum_bd = new BigDecimal("0.00");
		this.compare_sum_bd = new BigDecimal("0.00");
		
		// A null list skips the loop and leaves the zeros; an empty list does the same.
		if(null != list){
			for(MonthlyChartData data : list){
				// BigDecimal.add keeps the larger scale, e.g. 0.00 plus 10.5 plus 5.25 gives
				// 15.75, and 0.00 plus 3 gives 3.00.
				expense_sum_bd = expense_sum_bd.add(data.getSumExpenseAmt());
				income_sum_bd = income_sum_bd.add(data.getSumIncomeAmt());
				compare_sum_bd = compare_sum_bd.add(data.getCompareExpenseAmt());
			}
		}
		
		// The totals are written to the bottom bar with their labels on every call, including
		// after a reset to zero.
		expense_sum.setText("支出总计："+expense_sum_bd.toString());
		income_sum.setText("收入总计："+income_sum_bd.toString());
		compare_sum.setText("总收支差："+compare_sum_bd.toString());
	}
	
	/**
	 * 更新总收支额
	 */
	public void updateUI(List<MonthlyChartData> list){
		// Recomputes and redisplays the three totals from the months in the given list.
		initSum(list);
	}
	
	/**
	 *  显示上一年
	 */
	public void previousYear(){
		// No lower or upper limit applies; each step changes the title and sends a new query for
		// that year.
		year--;
		time_title.setText(getChartTitle(year));
		queryAll();
	}
	
	/**
	 * 显示下一年
	 */
	public void nextYear(){
		year++;
		time_title.setText(getChartTitle(year));
		queryAll();
	}

	/**
	 * 切换为列表
	 */
	public void switch2ListChart(){
		swicthChartTypeImage(false);
	}
	
	/**
	 * 切换为饼图
	 */
	public void switch2PieChart(){
		swicthChartTypeImage(true);
	}
	
	/**
	 * 切换Button Image
	 */
	private void swicthChartTypeImage(boolean isPie){
		// true selects chart mode, highlighting the pie icon with its pressed image and
		// background_4; false does the reverse for the list icon.
		if(isPie){
			menu.setVisibility(View.VISIBLE);
			content.setVisibility(View.GONE);
			chart_pie_image.setImageResource(R.drawable.kam_chart_icon_curve_img_p);
			chart_pie_image.setBackgroundResource(R.color.common_background_4);
			chart_list_image.setImageResource(R.drawable.kam_chart_icon_list_img_n);
			chart_list_image.setBackgroundResource(R.color.common_background_2);
		}else{
			menu.setVisibility(View.GONE);
			content.setVisibility(View.VISIBLE);
			chart_pie_image.setImageResource(R.drawable.kam_chart_icon_curve_img_n);
			chart_pie_image.setBackgroundResource(R.color.common_background_2);
			chart_list_image.setImageResource(R.drawable.kam_chart_icon_list_img_p);
			chart_list_image.setBackgroundResource(R.color.common_background_4);
		}
	}
	
	/**
	 * Slide events trigger no action in this activity.
	 */
	@Override
	public void slideToleft(boolean isLeft) {
	}

}
