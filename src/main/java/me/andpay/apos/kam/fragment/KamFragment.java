/*
 * Shows the journal entries of one account book for a chosen year and month, with expense and
 * income totals in a list header, a menu popup and a month-picker popup. Setup runs in two phases:
 * doViewCreated builds the list header, both popups and the title-bar listener, then fires an
 * async data-recovery request, and doActivityCreated adds the pinned section header and turns off
 * pull refresh. Every resume starts a remote sync and re-queries the selected month. The year and
 * month fields are the shared state: the list header, the no-data header and the query range all
 * read them, and picking a month on the wheel rewrites them and queries again. Clicks reach the
 * two controller classes through the EventDelegate annotations, and async results return through
 * callbacks that call the show*View and updatePinnedHead methods.
 */
package me.andpay.apos.kam.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;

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
import me.andpay.apos.common.fragment.AposBaseFragment;
import me.andpay.apos.common.util.HardWareUtil;
import me.andpay.apos.common.util.IntroTools;
import me.andpay.apos.dao.model.JournalEntry;
import me.andpay.apos.dao.model.UserAccountBook;
import me.andpay.apos.kam.activity.time.JudgeDate;
import me.andpay.apos.kam.activity.time.ScreenInfo;
import me.andpay.apos.kam.activity.time.WheelMain;
import me.andpay.apos.kam.adapter.JournalEntryAdapter;
import me.andpay.apos.kam.callback.impl.FragmentDataSyncCallbackImpl;
import me.andpay.apos.kam.callback.impl.FragmentJournalEntryOperateCallbackImpl;
import me.andpay.apos.kam.callback.impl.FragmentQueryAccountJournalsAfterProcessHandler;
import me.andpay.apos.kam.event.FragmentKamCommonClickController;
import me.andpay.apos.kam.event.FragmentKamItemClickController;
import me.andpay.apos.kam.form.QueryJournalEntryCondForm;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;

import roboguice.inject.InjectView;

public class KamFragment extends AposBaseFragment {
	
	private static final String TAG = "KamFragment";
	
	@InjectView(R.id.rootview)
	private RelativeLayout rootView;
    @InjectView(R.id.kam_fragment_title_layout)
    public RelativeLayout kam_fragment_title_layout;
    @InjectView(R.id.kam_fragment_title_line)
    public View kam_fragment_title_line;
    /**
     * Clicks go to the common controller; dataSyncRemote also swaps this image to the cloud-upload
     * icon when a sync starts.
     */
    @InjectView(R.id.kam_fragment_title_left_img)
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FragmentKamCommonClickController.class)
    public ImageView kam_fragment_title_left_img;
    /**
     * Hidden by default in layout terms here; dataSyncRemote makes it visible and runs the
     * bouncing animation on it.
     */
    @InjectView(R.id.kam_fragment_title_left_animation_img)
    public ImageView kam_fragment_title_left_animation_img;
    @InjectView(R.id.kam_fragment_title_right_img)
    @EventDelegate(delegateClass = View.OnClickListener.class,  toEventController = FragmentKamCommonClickController.class)
    public ImageView kam_fragment_title_right_img;
    /**
     * Both plain clicks and long clicks on rows go to the same item controller, which tells them
     * apart by listener type.
     */
    @InjectView(R.id.list_view)
    @EventDelegateArray(value = {
            @EventDelegate(delegateClass = AdapterView.OnItemClickListener.class, toEventController = FragmentKamItemClickController.class),
            @EventDelegate(delegateClass = AdapterView.OnItemLongClickListener.class, toEventController = FragmentKamItemClickController.class)
    })
    private TiSectionListView kam_list_lv; // 账目列表
    @InjectView(R.id.com_list_layout)
    private View com_list_view; // 账目列表布局
    @InjectView(R.id.kam_no_data_layout)
    private LinearLayout no_data_layout; // 无数据布局
    /**
     * Its OperationListener events go to the common controller; it is made visible only by
     * showNetErrorView.
     */
    @InjectView(R.id.com_common_getdata_layout)
    @EventDelegate(delegateClass = TiCommonGetDataView.OperationListener.class, toEventController = FragmentKamCommonClickController.class)
    private TiCommonGetDataView com_common_getdata_layout;
    /**
     * Resolved from the fragment's own layout, so these are different view instances from the
     * list-header views that share these ids and are looked up in initListHeaderView.
     */
    @InjectView(R.id.kam_fragment_list_header_expenses_tv)
    private TextView no_data_header_expenses_tv;
    @InjectView(R.id.kam_fragment_list_header_income_tv)
    private TextView no_data_header_income_tv;
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FragmentKamCommonClickController.class)
    @InjectView(R.id.kam_fragment_btn)
    private Button kam_fragment_btn;
    /**
     * Only stored here; other code creates it and passes it in through setAdapter.
     */
    private JournalEntryAdapter adapter;
    @InjectView(R.id.pull_container)
    private PullToRefreshLayout refresh_layout;
    /**
     * Year the wheel's index 0 stands for; updatePinnedHeadTime adds it to the wheel index to get
     * a real year.
     */
    private static int START_YEAR = 1970;
    private static int END_YEAR = 2100;
    /**
     * Not injected: initListHeaderView assigns it from the inflated list header, and it is also
     * the anchor the time popup drops below.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FragmentKamCommonClickController.class, isPassFastClick = true)
    private RelativeLayout kam_fragment_list_header_time_layout;
    private TextView kam_fragment_list_header_month_tv;
    private TextView kam_fragment_list_header_year_tv;
    /**
     * Same id as the list-header time layout, but looked up in the fragment layout, so this is the
     * no-data copy of the month selector.
     */
    @InjectView(R.id.kam_fragment_list_header_time_layout)
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FragmentKamCommonClickController.class, isPassFastClick = true)
    private RelativeLayout no_data_time_layout;
    @InjectView(R.id.kam_fragment_list_header_time_tv)
    private TextView no_data_header_month_tv;
    @InjectView(R.id.kam_pinned_head_year)
    private TextView no_data_header_year_tv;
    /**
     * List-header totals, filled by updatePinnedHead; they live in the inflated header, not in the
     * fragment layout.
     */
    private TextView kam_fragment_list_header_expenses_tv;
    private TextView kam_fragment_list_header_income_tv;
    /**
     * Selected period: a four-digit year and a one-based month (1 to 12), first set from the clock
     * in initListHeaderView and later from the wheel in updatePinnedHeadTime.
     */
    private int year;
    private int month;
    /**
     * Injected once and reused by every queryAll, so fields that a query does not overwrite keep
     * their earlier values.
     */
    @Inject
    private QueryJournalEntryCondForm form;

    /**
     * Menu popup; its items are found in initPopupWindow from the popup's own content view, since
     * InjectView only searches the fragment layout.
     */
    public PopupWindow popupWindow;
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FragmentKamCommonClickController.class, isPassFastClick = true)
    private RelativeLayout pupupWindowCommodity;
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FragmentKamCommonClickController.class, isPassFastClick = true)
    private RelativeLayout pupupWindowReportForm;
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FragmentKamCommonClickController.class, isPassFastClick = true)
    private RelativeLayout pupupWindowAccount;
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FragmentKamCommonClickController.class, isPassFastClick = true)
    private RelativeLayout pupupWindowSetting;
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FragmentKamCommonClickController.class, isPassFastClick = true)
    private LinearLayout pupupWindowShadow;

    private PopupWindow timePopupWindow;
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FragmentKamCommonClickController.class, isPassFastClick = true)
    private LinearLayout timePopupWindowShadow;
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FragmentKamCommonClickController.class, isPassFastClick = true)
    private TextView rightOperation_tv;
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FragmentKamCommonClickController.class, isPassFastClick = true)
    private TextView leftOperation_tv;

    /**
     * Built in initTimePicker; updatePinnedHeadTime reads its zero-based year and month indices.
     */
    private WheelMain wheelMain;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.kam_main_layout, container, false);
        
        return view;
    }

    @Override
    public void doViewCreated(View rootView, Bundle savedInstanceState) {
        super.doViewCreated(rootView, savedInstanceState);
        
        // Runs first so the year and month fields are set before any query reads them.
        initListHeaderView();
        initPopupWindow();
        initTimePopupWindow();
        // Must follow initPopupWindow, because it sets a listener on popupWindow, which is null
        // until that call.
        initTitleBar();
        initGuidView();
        

        // Submitted with no callback, so nothing in this class reacts to its result.
        dataRecovery();
    }

    private void initGuidView() {
    	// 首次登录引导页
    	IntroTools.setGuidLayout(getActivity(), R.id.home_view, 
    			new int[] { R.layout.kam_linkpageone,R.layout.kam_linkpagetwo }, 
    			"FirstLogin");	}

	@Override
    public void doActivityCreated(Bundle savedInstanceState) {
        super.doActivityCreated(savedInstanceState);
        
        initData();
        initViews();

    }

    @Override
    protected void onResumeProcess() {
        super.onResumeProcess();
        
    	// Both requests are async, so the sync and the month query can complete in either order.
    	dataSyncRemote();
        queryAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismissing here keeps either popup from staying on screen after the fragment's host is
        // gone.
        dismissPopupWindow();
        dismissTimePopupWindow();
    }

    private void initTitleBar() {
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Runs on every dismissal, whether from an outside touch, the back key or
                // dismissPopupWindow, so the add icon always comes back.
                kam_fragment_title_right_img.setImageResource(R.drawable.com_navtop_add_img);
            }
        });
    }

    private void initPopupWindow() {
        // Inflated with no parent because the PopupWindow becomes the host of this view.
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.kam_popupwindow, null);
        pupupWindowCommodity = (RelativeLayout) contentView.findViewById(R.id.kam_popupwindow_commodity);
        pupupWindowReportForm = (RelativeLayout) contentView.findViewById(R.id.kam_popupwindow_report_form);
        pupupWindowAccount = (RelativeLayout) contentView.findViewById(R.id.kam_popupwindow_account);
        pupupWindowSetting = (RelativeLayout) contentView.findViewById(R.id.kam_popupwindow_setting);
        pupupWindowShadow = (LinearLayout) contentView.findViewById(R.id.kam_popupwindow_shadow);

        // Fills the screen and is focusable (last argument true), so it takes key and touch input;
        // the shadow area inside it is clickable and routed to the controller.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
        // A non-null background is what lets outside touches and the back key close a PopupWindow
        // on older platform versions.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.update();
    }

    private void initTimePopupWindow() {
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.kam_time_popupwindow, null);
        LinearLayout body = (LinearLayout) contentView.findViewById(R.id.body);
        timePopupWindowShadow = (LinearLayout) contentView.findViewById(R.id.kam_time_popupwindow_shadow);
        rightOperation_tv = (TextView) contentView.findViewById(R.id.kam_time_popupwindow_titlebar_rightOperation_tv);
        leftOperation_tv = (TextView) contentView.findViewById(R.id.kam_time_popupwindow_titlebar_leftOperation_tv);
        contentView.findViewById(R.id.year);
        contentView.findViewById(R.id.month);
        // The wheels are built into the body before the window is created around the content view.
        initTimePicker(body);
        timePopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
        timePopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        timePopupWindow.setOutsideTouchable(true);
        timePopupWindow.setTouchable(true);
        timePopupWindow.update();
    }

    public void showTimePopupwindow() {
        if (timePopupWindow != null) {
            // The null check covers calls made before doViewCreated has built the window.
            timePopupWindow.showAsDropDown(kam_fragment_list_header_time_layout);
        }
    }

    private void initTimePicker(View contentView) {
        DateFormat fmt =new SimpleDateFormat("yyyy-MM-dd");
        String curDate = "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        if(JudgeDate.isDate(curDate, "yyyy-MM-dd")){
            try {
                calendar.setTime(fmt.parse(curDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // These locals shadow the fields; the month here is Calendar's zero-based value, unlike
        // the one-based field.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        ScreenInfo screenInfo=new ScreenInfo(getActivity());
        wheelMain=new WheelMain(contentView,false);
        wheelMain.screenheight=screenInfo.getHeight();
        // Starts the wheels on the current year and month; the month index passed is zero-based.
        wheelMain.initDateTimePicker(year,month);
        wheelMain.hideDay();
    }

    public void dismissPopupWindow() {
        // Null checks let these run from onDestroy even if the windows were never created.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void dismissTimePopupWindow() {
        if (timePopupWindow != null) {
            timePopupWindow.dismiss();
        }
    }

    private void initListHeaderView() {
        LayoutInflater factory = LayoutInflater.from(getActivity());
        View view = factory.inflate(R.layout.kam_fragment_list_header_layout, null);
        kam_fragment_list_header_time_layout = (RelativeLayout) view.findViewById(R.id.kam_fragment_list_header_time_layout);
        kam_fragment_list_header_month_tv = (TextView) view.findViewById(R.id.kam_fragment_list_header_time_tv);
        kam_fragment_list_header_year_tv = (TextView) view.findViewById(R.id.kam_pinned_head_year);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so one is added; March gives 2 + 1 = 3, shown as "03"
        // after padding.
        month = calendar.get(Calendar.MONTH) + 1;
        String month_str = month + "";
        if (month < 10) {
            month_str = "0" + month;
        }
        kam_fragment_list_header_year_tv.setText(year + "年");
        kam_fragment_list_header_month_tv.setText(month_str + "");

        kam_fragment_list_header_expenses_tv = (TextView) view.findViewById(R.id.kam_fragment_list_header_expenses_tv);
        kam_fragment_list_header_income_tv = (TextView) view.findViewById(R.id.kam_fragment_list_header_income_tv);

        // The header scrolls as the first row of the list; setHasHeaderView marks the section list
        // as having that extra row.
        kam_list_lv.addHeaderView(view);
        kam_list_lv.setHasHeaderView(true);
    }

    private void initData() {
        UserAccountBook accountBook = new UserAccountBook();
        accountBook.setAccountBookId("1");
        accountBook.setAccountBookName("生意账本");
        accountBook.setAccountBookTemplateName("生意账本");
    }

    private void initViews() {
        LayoutInflater factory = LayoutInflater.from(getActivity());
        // Inflated against the list so its layout params fit the list, but not attached, since the
        // list draws it as the pinned header.
        View headView = factory.inflate(R.layout.section_layout, kam_list_lv, false);
        kam_list_lv.setPinnedHeaderView(headView);
        refresh_layout.initView();
        // Both pull-to-refresh and pull-to-load are turned off; reloading happens through
        // onResumeProcess and the month picker instead.
        refresh_layout.setPullRefreshEnable(false);

        refresh_layout.setPullLoadEnable(false);
    }

    public void dataRecovery() {
        EventRequest eventRequest = generateSubmitRequest(this);
        eventRequest.open("/kam/dataRecovery.action", "dataRecovery", EventRequest.Pattern.async);
        eventRequest.submit();
    }

    public void queryAll() {
        EventRequest eventRequest = generateSubmitRequest(this);
        eventRequest.open("/kam/journalEntry.action", "getJournalEntrys", EventRequest.Pattern.async);
        // The handler receives the query result and drives the list, totals and show*View calls.
        eventRequest.callBack(new FragmentQueryAccountJournalsAfterProcessHandler(this));
        // The range is half-open: from the first moment of the selected month to the first moment
        // of the next one.
        String startdate = getBeginTime(year, month);
        String enddate = getEndTime(year, month);
        form.setBeginJournalTime(startdate);
        form.setEndJournalTime(enddate);
        // Fixed account book id and template name; every query targets this one book.
        form.setAccountBookId("1");
        form.setAccountBookTemplateName("生意账本");
        String loginSelectPartyId = (String) getAppConfig().getAttribute("login_select_party_id");
        // The owner is set only when the login attribute is non-empty; otherwise the reused form
        // keeps whatever owner it held before.
        if (StringUtil.isNotEmpty(loginSelectPartyId)) {
            form.setJournalOwner(loginSelectPartyId);
        }
        eventRequest.getSubmitData().put("queryJournalEntryCondForm", form);

        eventRequest.submit();
        // Called after submit; the list stays hidden until the callback shows one of the result
        // views.
        showProgressView();
    }

    public void dataSyncRemote() {
        final EventRequest eventRequest = generateSubmitRequest(this);
        eventRequest.open("/common/dataSync.action", "dataSyncRemote", EventRequest.Pattern.async);
        eventRequest.callBack(new FragmentDataSyncCallbackImpl(this));
        eventRequest.submit();
        // The icon swap and animation start as soon as the request is submitted, not when it
        // finishes.
        kam_fragment_title_left_img.setImageResource(R.drawable.com_icon_cloud_uploadone);
        kam_fragment_title_left_animation_img.setVisibility(View.VISIBLE);
        startAnimation(kam_fragment_title_left_animation_img);

    }
    /**
     * 启动动画。
     */
    public void startAnimation(View view){
        // Moves the view vertically only, from 2dp below its place to 13dp above it, with dip2px
        // converting to pixels for this screen.
        TranslateAnimation animation=new TranslateAnimation(0,
                0,
                HardWareUtil.dip2px(getActivity(), 2),
                -HardWareUtil.dip2px(getActivity(), 13));
        animation.setDuration(500);
        // Repeats without end, restarting each 500 ms cycle, until the animation is cleared on the
        // view.
        animation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(animation);
    }


    /**
     * Builds yyyyMMdd plus a zero time; for month 3 the result is the year followed by "03" and
     * "01000000".
     */
    private String getBeginTime(int year, int month) {
        String start_month = month + "";
        if (month < 10) {
            start_month = "0" + month;
        }
        return year + start_month + "01000000";
    }

    /**
     * Returns the first day of the following month in the same yyyyMMddHHmmss form; callers pass
     * months 1 to 12.
     */
    private String getEndTime(int year, int month) {
        String end_month = month + "";
        String end_year = year + "";
        // Months 1 to 8 become "02" to "09" and need padding; month 9 falls to the next branch and
        // becomes "10" with no padding.
        if (month < 9) {
            end_month = "0" + (month + 1);
        } else if (month < 12) {
            end_month = "" + (month + 1);
        } else if (month == 12) {
            end_year = "" + (year + 1);
            end_month = "01";
        }
        return end_year + end_month + "01000000";
    }

    /**
     * 显示带数据的列表
     */
    public void showListView() {
        com_list_view.setVisibility(View.VISIBLE);
        no_data_layout.setVisibility(View.GONE);
        com_common_getdata_layout.setVisibility(View.GONE);
    }

    /**
     * 转圈数据展示
     */
    public void showProgressView() {
        // Only hides the list; the no-data and get-data layouts keep their current visibility.
        com_list_view.setVisibility(View.GONE);
    }

    /**
     * 无数据展示
     */
    public void showNoDataView() {
        com_list_view.setVisibility(View.GONE);
        no_data_layout.setVisibility(View.VISIBLE);
        // Refreshes the no-data header so it shows the same year and month as the list header.
        initNoData();
    }

    private void initNoData() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Same zero-padding as the list header: month 7 shows as "07".
        String month_str = month + "";
        if (month < 10) {
            month_str = "0" + month;
        }
        no_data_header_year_tv.setText(year + "年");
        no_data_header_month_tv.setText(month_str + "");
    }

    /**
     * 网络异常数据展示
     */
    public void showNetErrorView() {
        com_list_view.setVisibility(View.GONE);
        no_data_layout.setVisibility(View.VISIBLE);
        // The no-data layout is shown as well, with the error view made visible over it.
        com_common_getdata_layout.setVisibility(View.VISIBLE);
        com_common_getdata_layout.showNetErrorView();
    }


    public JournalEntryAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(JournalEntryAdapter adapter) {
        this.adapter = adapter;
    }

    public PullToRefreshLayout getRefresh_layout() {
        return refresh_layout;
    }

    public ListView getKamListView() {
        return kam_list_lv;
    }

    /**
     * Writes totals only into the list-header views; index 1 of the sums is income and index 0 is
     * expense.
     */
    public void updatePinnedHead(LinkedList<JournalEntry> list) {
        // 总收入，总支出
        BigDecimal[] sumArray = getAmtSum(list);

        // The size is picked before the text is set, based on the same string that will be shown.
        setTextSize(kam_fragment_list_header_income_tv,sumArray[1].toString());
        kam_fragment_list_header_income_tv.setText(sumArray[1].toString());

        setTextSize(kam_fragment_list_header_expenses_tv,sumArray[0].toString());
        kam_fragment_list_header_expenses_tv.setText(sumArray[0].toString());
    }

    /**
     * Lengths up to 9 get 24dip, 10 to 11 get 20dip, 12 to 14 get 16dip, and 15 or more get 14dip;
     * "12345.67" has length 8 and gets 24dip.
     */
    private void setTextSize(TextView textView,String str) {
        if (str.length() <=8) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        } else if (str.length() < 10) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        } else if (str.length() < 12) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        } else if (str.length() < 15) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        } else{
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }
    }

    /**
     * 获取总的收入与支出BigDecimal[0]为总支出，BigDecimal[1]为总收入
     *
     * @param list
     * @return
     */
    private BigDecimal[] getAmtSum(LinkedList<JournalEntry> list) {
        BigDecimal[] bigDecimals = new BigDecimal[2];
        BigDecimal expenseAmt = new BigDecimal(0.00);
        BigDecimal incomeAmt = new BigDecimal(0.00);
        // Type "A" counts as expense and "B" as income; null entries and any other or empty type
        // are skipped, so an empty list gives 0.00 for both.
        for (JournalEntry journalEntry : list) {
            if (journalEntry != null&& StringUtil.isNotEmpty(journalEntry.getJournalType())&& journalEntry.getJournalType().equals("A")) {
                expenseAmt = expenseAmt.add(journalEntry.getJournalAmt());
            } else if (journalEntry != null && StringUtil.isNotEmpty(journalEntry.getJournalType()) && journalEntry.getJournalType().equals("B")) {
                incomeAmt = incomeAmt.add(journalEntry.getJournalAmt());
            }
        }
        // Rounds to two decimals half-up: expense entries of 12.5 and 3.25 sum to 15.75, and a
        // total of 3.125 would show as 3.13.
        bigDecimals[0] = expenseAmt.setScale(2, BigDecimal.ROUND_HALF_UP);
        bigDecimals[1] = incomeAmt.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bigDecimals;
    }

    public void updatePinnedHeadTime() {
        // The wheel gives indices: year index n becomes n + 1970, and month index 0 becomes month
        // 1.
        year = wheelMain.getYear() + START_YEAR;
        month = wheelMain.getMonth() + 1;
        String month_str = month + "";
        if (month < 10) {
            month_str = "0" + month;
        }
        kam_fragment_list_header_year_tv.setText(year + "年");
        kam_fragment_list_header_month_tv.setText(month_str + "");
        // The picker is closed first, then the list is re-queried for the new range built from the
        // updated fields.
        dismissTimePopupWindow();
        queryAll();
    }

    public void showDeleteDialog(final JournalEntry journalEntry) {
        // A null entry returns quietly and shows no dialog.
        if (journalEntry == null) {
            return;
        }
        final OperationDialog operationDialog = new OperationDialog(getActivity(), "提示", "您确定要删除该记录吗？", "删除", "取消", true);
        operationDialog.setSureButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request is async; the dialog closes at once, and the list is
                // refreshed only through the request's callback.
                deleteJournalEntry(journalEntry);
                operationDialog.dismiss();
            }
        });
        operationDialog.setCancelButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operationDialog.dismiss();
            }
        });
        operationDialog.show();
    }

    private void deleteJournalEntry(JournalEntry journalEntry) {
        EventRequest eventRequest = generateSubmitRequest(this);
        eventRequest.open("/kam/journalEntry.action", "deleteJournalEntrys", EventRequest.Pattern.async);

        FragmentJournalEntryOperateCallbackImpl callback = new FragmentJournalEntryOperateCallbackImpl(this,0);
        eventRequest.callBack(callback);

        // Only the journal id is sent; the server side finds the entry by it.
        eventRequest.getSubmitData().put("journalId", journalEntry.getJournalId());
        eventRequest.submit();
    }
}
