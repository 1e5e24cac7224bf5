/*
 * A screen that shows one goods item's details and its stock records for one chosen month. The
 * item arrives serialized in the launching intent. Its name, stock, category and price fill a list
 * header, and each resume sends two async requests to "/kam/goods.action": one for the goods
 * detail and one for the records in the chosen [year, month] range. Results come back through
 * callback objects that get this activity and can call the public show and setter methods. A popup
 * wheel picker changes the month and re-runs the record query, and a long press on a row asks
 * before sending a delete request.
 */
package me.andpay.apos.kam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedList;

import me.andpay.apos.R;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.PullToRefreshLayout;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiSectionListView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.MessageUtil;
import me.andpay.apos.dao.model.GoodsInvertory;
import me.andpay.apos.dao.model.Invertory;
import me.andpay.apos.kam.activity.time.JudgeDate;
import me.andpay.apos.kam.activity.time.ScreenInfo;
import me.andpay.apos.kam.activity.time.WheelMain;
import me.andpay.apos.kam.adapter.InvertoryAdapter;
import me.andpay.apos.kam.callback.impl.InvertoryOperateCallbackImpl;
import me.andpay.apos.kam.callback.impl.QueryInvetoryAferProcessHandler;
import me.andpay.apos.kam.event.InvetoryListCommonEventController;
import me.andpay.apos.kam.form.QueryInvetoryCondForm;
import me.andpay.apos.kam.service.QueryGoodsRequest;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.kam_invetory_list_layout)
public class InventoryListActivity extends AposBaseActivity{
	
	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;
	
	/**
	 * Current goods item; doCreate finishes the activity when it is still null after initData, and
	 * setGoodsInfo replaces it.
	 */
	public GoodsInvertory goodsInvertory;
	
	@EventDelegate(delegateClass=View.OnClickListener.class,toEventController = InvetoryListCommonEventController.class,isPassFastClick=true)
	private TextView leftOperation_tv;
	@EventDelegate(delegateClass=View.OnClickListener.class,toEventController = InvetoryListCommonEventController.class,isPassFastClick=true)
	private TextView rightOperation_tv;
	private TextView kam_invetory_tv;
	private TextView kam_invetory_catogory_tv;
	private TextView kam_price_tv;
	
	@InjectView(R.id.com_common_getdata_layout)
	@EventDelegate(delegateClass=TiCommonGetDataView.OperationListener.class,toEventController = InvetoryListCommonEventController.class)
	private TiCommonGetDataView com_common_getdata_layout;
	@InjectView(R.id.com_list_layout)
	private View com_list_view;
	@InjectView(R.id.pull_container)
	private PullToRefreshLayout refresh_layout;
	private TextView kam_invetory_list_header_time_tv;
	private TextView kam_invetory_pinned_head_year;
	@EventDelegate(delegateClass=View.OnClickListener.class,toEventController = InvetoryListCommonEventController.class,isPassFastClick=true)
	private RelativeLayout kam_invetory_list_header_time_layout;
	
	@InjectView(R.id.list_view)
	private TiSectionListView kam_list_lv;
	/**
	 * Record rows shown under the list header; the long-press handler reads row i from index i -
	 * 1.
	 */
	public LinkedList<Invertory> invertorys;
	private InvertoryAdapter adapter;
	
	private PopupWindow timePopupWindow;
	@EventDelegate(delegateClass=View.OnClickListener.class,toEventController = InvetoryListCommonEventController.class,isPassFastClick=true)
	private LinearLayout timePopupWindowShadow;
	private WheelMain wheelMain;

	/**
	 * Offset added to the wheel's zero-based year index in updatePinnedHeadTime, so index 55
	 * becomes 2025.
	 */
	private static int START_YEAR = 1970;
	private static int END_YEAR = 2100;
	
	/**
	 * Chosen year and 1-based month (1..12) that queryAll turns into a time range; they start as
	 * the current date.
	 */
	private int year;
	private int month;
	
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		// The header view and the popup views are built before super.doCreate, so the
		// @EventDelegate fields without @InjectView already hold views when the base class runs.
		View header_layout = initListHeaderView();
		initTimePopupWindow();
		super.doCreate(savedInstanceState);
		initData();
		// initData may already have called finish; returning here also keeps the title bar,
		// handler and views from reading a null goodsInvertory.
		if(goodsInvertory==null){
			this.finish();
			return ;
		}
		initTitleBar();
		initHandler();
		initViews(header_layout);
		
	}
	@Override
	protected void onResumeProcess() {
		super.onResumeProcess();
		// Both requests are sent again on every resume, for example after coming back from the
		// edit screen opened by the title bar.
		queryGoods();
		queryAll();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Uses the same key that initHandler registered under, so the handler no longer receives
		// messages after the activity is gone.
		MessageUtil.getInstance().UnRegisterHandler(InventoryListActivity.class.getName());
	}

	private void initData() {
		if(getIntent()==null || getIntent().getExtras() == null ){
			return ;
		}
		// The extra holds JSON bytes produced by the same Jackson serializer; when it is missing,
		// goodsInvertory stays null.
		byte[] goodsInvertoryByte = getIntent().getByteArrayExtra("goodsInvertory");
		if(goodsInvertoryByte!=null){
			goodsInvertory =  JacksonSerializer.newPrettySerializer().deserialize(GoodsInvertory.class, goodsInvertoryByte);
		}
		if(goodsInvertory==null){
			this.finish();
		}
	}
	
	private void initTitleBar() {
		View.OnClickListener mLeftListener =  new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InventoryListActivity.this.finish();
			}
		};
		OnPublishEventClickListener rightListener = new OnPublishEventClickListener("titleBar_editGoodsInfoBtn", getClass().getName(), new OnPublishEventClickListener.OnRealClickListener() {
			@Override
			public void doClick(View v) {
				Intent intent = new Intent();
				intent.setClass(InventoryListActivity.this, GoodsEditActivity.class);
				// The current item is passed on to the edit screen in the same serialized form
				// that initData reads.
				intent.putExtra("goodsInvertory", JacksonSerializer.newPrettySerializer().serialize(InventoryListActivity.this.goodsInvertory.getClass(), InventoryListActivity.this.goodsInvertory));
				InventoryListActivity.this.startActivity(intent);
			}
		});
		titleBar.setTitle(goodsInvertory.getGoodsName());
		titleBar.setLeftOperationBack("返回",mLeftListener);
		titleBar.setRightOperationTv("编辑", rightListener);
	}
	
	private void initHandler(){
		// Any message whose what is not this code is ignored.
		Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				// goods changed elsewhere, close this page
				if(message.what == 16711701){
					InventoryListActivity.this.finish();
				}
			}
		};
		MessageUtil.getInstance().RegisterHandler(mHandler, InventoryListActivity.class.getName());
	}
	
	private void initViews(View list_header_layout) {
		refresh_layout.initView();
		refresh_layout.setPullRefreshEnable(false);//下拉刷新
		refresh_layout.setPullLoadEnable(false);//上拉刷新
		
		kam_list_lv.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.section_layout, kam_list_lv,false));
		kam_list_lv.addHeaderView(list_header_layout);
		kam_list_lv.setHasHeaderView(true);
		
		setGoodsInfo(goodsInvertory);

		// Returning true consumes the long press for every position, including the header.
		kam_list_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View itemView, final int position, long id) {
				// position 0 is the list header
				if(position>=1){
					// With the header at position 0, a long press on position 3 deletes
					// invertorys.get(2).
					final Invertory invertory = invertorys.get(position-1);
					final OperationDialog dialog = new OperationDialog(InventoryListActivity.this, "提示", "确认删除该商品流水？");
					dialog.setCancelButtonOnclickListener(new OnPublishEventClickListener("dialogCancelBtn", InventoryListActivity.this.getClass().getName(), new OnPublishEventClickListener.OnRealClickListener() {
						@Override
						public void doClick(View v) {
							dialog.dismiss();
						}
					}));
					dialog.setCancelButtonName("取消");
					dialog.setSureButtonOnclickListener(new OnPublishEventClickListener("dialogSureBtn", InventoryListActivity.this.getClass().getName(), new OnPublishEventClickListener.OnRealClickListener() {
						@Override
						public void doClick(View v) {
							dialog.dismiss();
							
							EventRequest eventRequest = generateSubmitRequest(InventoryListActivity.this);
							eventRequest.open("/kam/goods.action", "deleteInvertory", EventRequest.Pattern.async);
							eventRequest.callBack(new InvertoryOperateCallbackImpl(InventoryListActivity.this));
							// With an empty id the request is left unsent, so nothing is deleted.
							if(StringUtil.isEmpty(invertory.getInvertoryId()))
								return ;
							eventRequest.getSubmitData().put("invertoryId", invertory.getInvertoryId());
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
	 * Called from doCreate and public so a callback can refresh the header after the detail query;
	 * it replaces the held item before reading it.
	 */
	public void setGoodsInfo(GoodsInvertory gi) {
		this.goodsInvertory=gi;
		titleBar.setTitle(goodsInvertory.getGoodsName());
		kam_invetory_tv.setText(""+goodsInvertory.getInvertory());
		kam_invetory_catogory_tv.setText(goodsInvertory.getGoodsCategory());
		// The price is shown rounded half-up to two decimals, e.g. 3.456 becomes "3.46" and 5
		// becomes "5.00".
		kam_price_tv.setText(goodsInvertory.getUnitPrice().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
	}
	
	private View initListHeaderView() {
		// The header is inflated with no parent because initViews adds it to the list as a header
		// view.
		View view = LayoutInflater.from(this).inflate(R.layout.kam_invetory_list_header_layout, null);
		kam_invetory_list_header_time_layout = (RelativeLayout)view.findViewById(R.id.kam_invetory_list_header_time_layout);
		kam_invetory_list_header_time_tv = (TextView)view.findViewById(R.id.kam_invetory_list_header_time_tv);
		kam_invetory_pinned_head_year = (TextView)view.findViewById(R.id.kam_invetory_pinned_head_year);
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH)+1;
		String fullString = "";
		String month_s = "";
		int monthI = calendar.get(Calendar.MONTH)+1;
		// Months below 10 get a leading zero, e.g. 3 shows as "03".
		if(monthI <10){
			month_s = "0"+monthI;
		}else{
			month_s = ""+monthI;
		}
		fullString = ""+calendar.get(Calendar.YEAR);
		kam_invetory_pinned_head_year.setText(fullString+"年");
		kam_invetory_list_header_time_tv.setText(""+month_s);
		
		kam_invetory_tv = (TextView)view.findViewById(R.id.kam_invetory_tv);
		kam_invetory_catogory_tv = (TextView)view.findViewById(R.id.kam_invetory_catogory_tv);
		kam_price_tv = (TextView)view.findViewById(R.id.kam_price_tv);
		
		return view;
	}
	
	private void initTimePopupWindow(){
		// The popup's title-bar text views are the delegated left and right operation views, whose
		// clicks go to the event controller.
		View time_popupwindow = this.getLayoutInflater().inflate(R.layout.kam_time_popupwindow, null);
		LinearLayout body = (LinearLayout)time_popupwindow.findViewById(R.id.body);
		timePopupWindowShadow = (LinearLayout)time_popupwindow.findViewById(R.id.kam_time_popupwindow_shadow);
		
		rightOperation_tv = (TextView)time_popupwindow.findViewById(R.id.kam_time_popupwindow_titlebar_rightOperation_tv);
		leftOperation_tv = (TextView)time_popupwindow.findViewById(R.id.kam_time_popupwindow_titlebar_leftOperation_tv);
		time_popupwindow.findViewById(R.id.year);
		time_popupwindow.findViewById(R.id.month);
		
		initTimePicker(body);
		
//		点击空白要取消popinwindow得设这个
		timePopupWindow = new PopupWindow(time_popupwindow,
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,true);
		// A background drawable is set so that, together with the focusable flag and outside
		// touches, a tap outside closes the popup.
		timePopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
		timePopupWindow.setOutsideTouchable(true);
		timePopupWindow.setTouchable(true);//为true有效
		timePopupWindow.update();
	}
	
	private void initTimePicker(View body) {
		final String DATE_FORMAT = "yyyy-MM-dd";
		final DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
		
		final Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		
		String dateString = "";
		if (JudgeDate.isDate(dateString, DATE_FORMAT)) {
			try {
				calendar.setTime(dateFormat.parse(dateString));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// Calendar.MONTH is zero-based, which matches the wheel: updatePinnedHeadTime adds 1 to
		// what the wheel returns.
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);

		ScreenInfo screenInfo = new ScreenInfo(InventoryListActivity.this);
		wheelMain = new WheelMain(body, false);
		wheelMain.screenheight = screenInfo.getHeight();

		wheelMain.initDateTimePicker(year, month);
		// Only year and month wheels stay visible, since the query covers a whole month.
		wheelMain.hideDay();
	}
	
	public void queryGoods() {
		EventRequest eventRequest = this.generateSubmitRequest(this);
		eventRequest.open("/kam/goods.action", "queryGoodDetail", EventRequest.Pattern.async);
		eventRequest.callBack(new InvertoryOperateCallbackImpl(this));
		
		QueryGoodsRequest queryGoodsRequest = new QueryGoodsRequest();
		// The owner filter is set only when a party id is stored in the app config; otherwise the
		// request carries the goods id alone.
		String goodsOwner = (String)(this.getAppConfig().getAttribute("login_select_party_id"));
		if(StringUtil.isNotEmpty(goodsOwner)){
			queryGoodsRequest.setGoodsOwner(goodsOwner);
		}
		queryGoodsRequest.setGoodsId(goodsInvertory.getGoodsId());
		eventRequest.getSubmitData().put("queryGoodsRequest", queryGoodsRequest);
		eventRequest.submit();
    }
	
	public void queryAll() {
		// Scrolls the refresh container back to the top before the new month's rows load.
		refresh_layout.scrollTo(0, 0);
		
		EventRequest eventRequest = this.generateSubmitRequest(this);
		eventRequest.open("/kam/goods.action", "queryInvertorys", EventRequest.Pattern.async);
		eventRequest.callBack(new QueryInvetoryAferProcessHandler(this));
		
		eventRequest.getSubmitData().put("goodsId", goodsInvertory.getGoodsId());
		// The records of the picked month: from its first instant up to the next month's.
		QueryInvetoryCondForm form = new QueryInvetoryCondForm();
		Calendar period = Calendar.getInstance();
		period.clear();
		// period.clear() zeroes the time fields, so year 2024, month 2 gives begin
		// "20240201000000".
		period.set(year, month - 1, 1);
		form.setBeginInvetoryTime(StringUtil.format("yyyyMMddHHmmss", period.getTime()));
		// Adding a month rolls over the year: month 12 of 2024 gives end "20250101000000".
		period.add(Calendar.MONTH, 1);
		form.setEndInvetoryTime(StringUtil.format("yyyyMMddHHmmss", period.getTime()));
		eventRequest.getSubmitData().put("queryInvetoryCondForm", form);
		eventRequest.submit();
		// The list is hidden behind the progress view until the callback chooses the list, empty
		// or error view.
		showProgressView();
    }
	
	/**
	 * The four show methods toggle com_list_view and the get-data view so that only one of them is
	 * visible.
	 */
	public void showListView(){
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
	
	public void showTimePopupwindow() {
		if(timePopupWindow!=null){
			// The popup opens below the header's month area; the null check covers calls before
			// initTimePopupWindow has run.
			timePopupWindow.showAsDropDown(kam_invetory_list_header_time_layout);
		}
	}
	
	public void dismissTimePopupWindow() {
		if(timePopupWindow!=null)
			timePopupWindow.dismiss();
	}

	/**
	 * Reads the wheel, e.g. year index 54 and month index 0 give year 2024 and month 1, shown as
	 * "2024年" and "01". It then closes the popup and reloads that month's records.
	 */
	public void updatePinnedHeadTime() {
			year = wheelMain.getYear()+START_YEAR;
			month = wheelMain.getMonth()+1;
			String month_s = "";
			if(month <10){
				month_s = "0"+month;
			}else{
				month_s = ""+month;
			}
			kam_invetory_pinned_head_year.setText(year+"年");
			kam_invetory_list_header_time_tv.setText(""+month_s);
			dismissTimePopupWindow();
			
			queryAll();
	}
	
	/**
	 * The adapter is held here for callbacks to set and read; this class never creates one itself.
	 */
	public InvertoryAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(InvertoryAdapter adapter) {
		this.adapter = adapter;
	}

	public PullToRefreshLayout getRefresh_layout() {
		return refresh_layout;
	}
	public ListView getKamListView() {
		return (ListView)kam_list_lv;
	}

}
