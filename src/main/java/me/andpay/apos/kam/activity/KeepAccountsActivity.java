/*
 * Shows one month of journal entries in a pinned-header list, with that month's summed expenses
 * and income in the list header. The `year` and `month` fields hold the selected month and are
 * shared across the class. They start at the current month, are changed through the wheel picker
 * popup, and feed `queryAll`, which sends an async query whose handler fills the list and calls
 * back into the show methods and `updatePinnedHead`. On each resume a remote sync runs and the
 * month is queried again. A menu popup opens the goods, chart, account list and settings screens,
 * and a long press can delete an entry through a confirmation dialog.
 */
package me.andpay.apos.kam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import java.util.Iterator;
import java.util.LinkedList;

import me.andpay.apos.R;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.PullToRefreshLayout;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiSectionListView;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.HardWareUtil;
import me.andpay.apos.common.util.IntroTools;
import me.andpay.apos.common.util.PopupWindowUtil;
import me.andpay.apos.dao.model.JournalEntry;
import me.andpay.apos.dao.model.UserAccountBook;
import me.andpay.apos.kam.activity.time.JudgeDate;
import me.andpay.apos.kam.activity.time.ScreenInfo;
import me.andpay.apos.kam.activity.time.WheelMain;
import me.andpay.apos.kam.adapter.JournalEntryAdapter;
import me.andpay.apos.kam.callback.impl.DataSyncCallbackImpl;
import me.andpay.apos.kam.callback.impl.JournalEntryCallbackImpl;
import me.andpay.apos.kam.callback.impl.QueryAccountJournalsAfterProcessHandler;
import me.andpay.apos.kam.event.KeepAccountsClickController;
import me.andpay.apos.kam.event.KeepAccountsItemClickController;
import me.andpay.apos.kam.form.QueryJournalEntryCondForm;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.kam_main_layout)
public class KeepAccountsActivity extends AposBaseActivity {

  /**
   * `START_YEAR` is the offset added to the wheel's year value in `updatePinnedHeadTime`.
   */
  private static int START_YEAR = 1970, END_YEAR = 2100;

  /**
   * Its operation events, such as a retry from the network error view, go to
   * `KeepAccountsClickController`.
   */
  @EventDelegate(delegateClass = TiCommonGetDataView.OperationListener.class, toEventController = KeepAccountsClickController.class)
  @InjectView(R.id.com_common_getdata_layout)
  private TiCommonGetDataView com_common_getdata_layout;

  /**
   * The list container; the show methods toggle it against the no-data and loading/error layouts.
   */
  @InjectView(R.id.com_list_layout)
  private View com_list_view;

  @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = KeepAccountsClickController.class)
  @InjectView(R.id.kam_fragment_btn)
  private Button kam_fragment_btn;

  private final static String TAG = "KamFragment";

  @InjectView(R.id.kam_left_back_ly)
  private LinearLayout leftBackLayout;

  /**
   * The full-screen menu built in `initPopupWindow`; `initTitleBar` needs it to exist already.
   */
  public PopupWindow popupWindow;

  /**
   * The full-screen month picker popup, anchored below the list header's time area.
   */
  private PopupWindow timePopupWindow;

  /**
   * Created in `initTimePicker`; its year and month are read back in `updatePinnedHeadTime`.
   */
  private WheelMain wheelMain;

  /**
   * Both taps and long presses on list rows go to `KeepAccountsItemClickController`.
   */
  @EventDelegateArray({
      @EventDelegate(delegateClass = AdapterView.OnItemClickListener.class, toEventController = KeepAccountsItemClickController.class),
      @EventDelegate(delegateClass = AdapterView.OnItemLongClickListener.class, toEventController = KeepAccountsItemClickController.class)})
  @InjectView(R.id.list_view)
  private TiSectionListView kam_list_lv;

  /**
   * Set from outside through `setAdapter`; this class only stores and returns it.
   */
  private JournalEntryAdapter adapter;

  /**
   * These header views come from the inflated list header, not from the content layout, so they
   * are looked up by hand in `initListHeaderView`.
   */
  private RelativeLayout kam_fragment_list_header_time_layout;

  private TextView kam_fragment_list_header_year_tv, kam_fragment_list_header_month_tv;

  private TextView kam_fragment_list_header_expenses_tv, kam_fragment_list_header_income_tv;

  @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = KeepAccountsClickController.class)
  @InjectView(R.id.kam_fragment_title_left_img)
  public ImageView kam_fragment_title_left_img;

  @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = KeepAccountsClickController.class)
  @InjectView(R.id.kam_fragment_title_right_img)
  public ImageView kam_fragment_title_right_img;

  @InjectView(R.id.kam_fragment_title_left_animation_img)
  public ImageView kam_fragment_title_left_animation_img;

  /**
   * Copies of the header's time views that sit in the no-data layout, so the month can still be
   * shown and changed when the list is hidden.
   */
  @InjectView(R.id.kam_fragment_list_header_time_layout)
  private RelativeLayout no_data_time_layout;

  @InjectView(R.id.kam_fragment_list_header_time_tv)
  private TextView no_data_header_month_tv;

  @InjectView(R.id.kam_pinned_head_year)
  private TextView no_data_header_year_tv;

  @InjectView(R.id.kam_fragment_title_line)
  public View kam_fragment_title_line;

  @InjectView(R.id.kam_fragment_title_layout)
  public RelativeLayout kam_fragment_title_layout;

  @InjectView(R.id.kam_no_data_layout)
  private LinearLayout no_data_layout;

  @InjectView(R.id.pull_container)
  private PullToRefreshLayout refresh_layout;

  /**
   * The selected month, with `month` 1-based (1 to 12). It is read by `queryAll`, `initNoData` and
   * the header text.
   */
  private int year;
  private int month;

  /**
   * One injected form, reused by every query; each call overwrites its fields before submitting.
   */
  @Inject
  private QueryJournalEntryCondForm form;

  /**
   * The order matters. The header must exist before the time popup can be anchored to it, and
   * `popupWindow` must exist before `initTitleBar` sets its dismiss listener. `initListHeaderView`
   * also sets `year` and `month`, which the first query on resume depends on.
   */
  @Override
  protected void doCreate(Bundle savedInstanceState) {
    super.doCreate(savedInstanceState);
    this.setStatusBar(R.color.common_background_4);
    initListHeaderView();
    initPopupWindow();
    initTimePopupWindow();
    initTitleBar();
    initGuidView();
    dataRecovery();
    initData();
    initViews();
  }

  /**
   * Runs on each resume, so coming back from an edit or another screen syncs again and reloads the
   * selected month.
   */
  @Override
  protected void onResumeProcess() {
    super.onResumeProcess();
    dataSyncRemote();
    queryAll();
  }

  /**
   * Dismisses both popups, because a popup window still showing after the activity is destroyed
   * would leak its window.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    dismissPopupWindow();
    dismissTimePopupWindow();
  }

  /**
   * When the menu closes for any reason, the right title icon goes back to the add image.
   */
  private void initTitleBar() {
    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        kam_fragment_title_right_img.setImageResource(R.drawable.com_navtop_add_img);
      }
    });
    leftBackLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  private void initGuidView(){
    IntroTools.setGuidLayout(this, R.id.rootview,
        new int[] { R.layout.kam_linkpageone, R.layout.kam_linkpagetwo }, "FirstLogin");
  }

  /**
   * Each menu row closes the menu before starting its screen. Tapping the shaded area only closes
   * it.
   */
  private void initPopupWindow() {
    View contentView = getLayoutInflater().inflate(R.layout.kam_popupwindow, null);
    RelativeLayout commodityLayout = (RelativeLayout) contentView.findViewById(R.id.kam_popupwindow_commodity);
    RelativeLayout reportFormLayout = (RelativeLayout) contentView.findViewById(R.id.kam_popupwindow_report_form);
    RelativeLayout accountLayout = (RelativeLayout) contentView.findViewById(R.id.kam_popupwindow_account);
    RelativeLayout settingLayout = (RelativeLayout) contentView.findViewById(R.id.kam_popupwindow_setting);
    LinearLayout shadowLayout = (LinearLayout) contentView.findViewById(R.id.kam_popupwindow_shadow);
    commodityLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismissPopupWindow();
        Intent intent = new Intent(KeepAccountsActivity.this, GoodsActivity.class);
        intent.putExtra("fromType", "fromHome");
        startActivity(intent);
      }
    });
    reportFormLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismissPopupWindow();
        Intent intent = new Intent(KeepAccountsActivity.this, CategoryChartActivity.class);
        intent.putExtra("CHART_KEY", "1");
        startActivity(intent);
      }
    });
    accountLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismissPopupWindow();
        Intent intent = new Intent(KeepAccountsActivity.this, UserAccountListActivity.class);
        intent.putExtra("fromType", "fromHome");
        startActivity(intent);
      }
    });
    settingLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismissPopupWindow();
        Intent intent = new Intent(KeepAccountsActivity.this,SettingsFirstActivity.class);
        startActivity(intent);
      }
    });
    shadowLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismissPopupWindow();
      }
    });
    // Passing true makes the popup focusable. A background drawable is set so that touches outside
    // it dismiss it.
    popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
    popupWindow.setBackgroundDrawable(getResources().getDrawable(
        R.color.transparent));
    popupWindow.setOutsideTouchable(true);
    popupWindow.setTouchable(true);
    popupWindow.update();
  }

  /**
   * The left title text and the shade only close the picker. The right one applies the chosen
   * month through `updatePinnedHeadTime`, which also closes it and queries again.
   */
  private void initTimePopupWindow() {
    View contentView = getLayoutInflater().inflate(
        R.layout.kam_time_popupwindow, null);
    LinearLayout time_body = (LinearLayout) contentView
        .findViewById(R.id.body);
    LinearLayout time_shadowLayout = (LinearLayout) contentView
        .findViewById(R.id.kam_time_popupwindow_shadow);
    TextView rightOperation_tv = (TextView) contentView
        .findViewById(R.id.kam_time_popupwindow_titlebar_rightOperation_tv);
    TextView leftOperation_tv = (TextView) contentView
        .findViewById(R.id.kam_time_popupwindow_titlebar_leftOperation_tv);
    time_shadowLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismissTimePopupWindow();
      }
    });
    leftOperation_tv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismissTimePopupWindow();
      }
    });
    rightOperation_tv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        updatePinnedHeadTime();
      }
    });
    View year = contentView.findViewById(R.id.year);
    View month = contentView.findViewById(R.id.month);
    initTimePicker(time_body);
    timePopupWindow = new PopupWindow(contentView,
        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
    timePopupWindow.setBackgroundDrawable(getResources().getDrawable(
        R.color.transparent));
    timePopupWindow.setOutsideTouchable(true);
    timePopupWindow.setTouchable(true);
    timePopupWindow.update();
  }

  /**
   * Uses the list header's time layout as the anchor, so `initListHeaderView` must have run first.
   */
  public void showTimePopupwindow() {
    PopupWindowUtil.showAsDropDown(this, timePopupWindow,
        kam_fragment_list_header_time_layout);
  }

  /**
   * The wheel starts at the calendar's year and 0-based month and hides its day column, so only a
   * month can be picked.
   */
  private void initTimePicker(View body) {
    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(System.currentTimeMillis());
    if (JudgeDate.isDate("", "yyyy-MM-dd")) {
      try {
        calendar.setTime(df.parse(""));
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }
    int iYear = calendar.get(Calendar.YEAR);
    int iMonth = calendar.get(Calendar.MONTH);
    ScreenInfo screenInfo = new ScreenInfo(this);
    wheelMain = new WheelMain(body, false);
    wheelMain.screenheight = screenInfo.getHeight();
    wheelMain.initDateTimePicker(iYear, iMonth);
    wheelMain.hideDay();

  }

  /**
   * The null checks allow these to be called before the popups are built.
   */
  public void dismissPopupWindow() {
    if (null != popupWindow)
      popupWindow.dismiss();
  }

  public void dismissTimePopupWindow() {
    if (null != timePopupWindow)
      timePopupWindow.dismiss();
  }

  /**
   * Inflates the header added above the list rows and seeds `year` and `month` from the current
   * time. `Calendar.MONTH` is 0-based, so 1 is added. A month below 10 is zero-padded, so month 3
   * shows as "03" next to the year text ending in 年.
   */
  private void initListHeaderView() {
    View view = LayoutInflater.from(this).inflate(
        R.layout.kam_fragment_list_header_layout, null);
    kam_fragment_list_header_time_layout = (RelativeLayout) view
        .findViewById(R.id.kam_fragment_list_header_time_layout);
    kam_fragment_list_header_month_tv = (TextView) view
        .findViewById(R.id.kam_fragment_list_header_time_tv);
    kam_fragment_list_header_year_tv = (TextView) view
        .findViewById(R.id.kam_pinned_head_year);
    kam_fragment_list_header_time_layout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showTimePopupwindow();
      }
    });
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(System.currentTimeMillis());
    year = calendar.get(Calendar.YEAR);
    month = calendar.get(Calendar.MONTH) + 1;
    String monthStr = month + "";
    if (month < 10) {
      monthStr = "0" + month;
    }
    kam_fragment_list_header_year_tv.setText(year + "年");
    kam_fragment_list_header_month_tv.setText(monthStr + "");

    kam_fragment_list_header_expenses_tv = (TextView) view.findViewById(R.id.kam_fragment_list_header_expenses_tv);

    kam_fragment_list_header_income_tv = (TextView) view.findViewById(R.id.kam_fragment_list_header_income_tv);

    // `setHasHeaderView(true)` tells the section list that its first row is this header.
    kam_list_lv.addHeaderView(view);
    kam_list_lv.setHasHeaderView(true);
  }

  private void initData() {
    UserAccountBook book = new UserAccountBook();
    book.setAccountBookId("1");
    book.setAccountBookName("生意账本");
    book.setAccountBookTemplateName("生意账本");
  }

  /**
   * The pinned section view is inflated with the list as parent, but not attached. Both
   * pull-to-refresh and pull-to-load are turned off.
   */
  private void initViews() {
    kam_list_lv.setPinnedHeaderView(LayoutInflater.from(this).inflate(
        R.layout.section_layout, kam_list_lv, false));
    refresh_layout.initView();
    refresh_layout.setPullRefreshEnable(false);
    refresh_layout.setPullLoadEnable(false);
  }

  /**
   * Submitted async with no callback, so nothing here reacts to its result.
   */
  public void dataRecovery() {
    EventRequest request = generateSubmitRequest(this);
    request.open("/kam/dataRecovery.action", "dataRecovery", EventRequest.Pattern.async);
    request.submit();
  }

  /**
   * Queries one account book's entries between the first instant of the selected month and the
   * first instant of the next. For month 3 both strings are 14 digits, ending in "0301000000" and
   * "0401000000". `QueryAccountJournalsAfterProcessHandler` receives the result. The list is
   * hidden until it replies.
   */
  public void queryAll() {
    EventRequest request = generateSubmitRequest(this);
    request.open("/kam/journalEntry.action", "getJournalEntrys", EventRequest.Pattern.async);
    request.callBack(new QueryAccountJournalsAfterProcessHandler(this));
    String begin = getBeginTime(year, month);
    String end = getEndTime(year, month);
    form.setBeginJournalTime(begin);
    form.setEndJournalTime(end);
    form.setAccountBookId("1");
    form.setAccountBookTemplateName("生意账本");
    // The party id is only set when non-empty. Otherwise the shared form keeps whatever owner an
    // earlier call left on it.
    String partyId = (String) getAppConfig().getAttribute("login_select_party_id");
    if(StringUtil.isNotEmpty(partyId)){
      form.setJournalOwner(partyId);
    }
    request.getSubmitData().put("queryJournalEntryCondForm", form);
    request.submit();
    showProgressView();
  }

  /**
   * Starts the async sync, with `DataSyncCallbackImpl` as its handler. Meanwhile, the left title
   * shows the upload icon and a moving overlay image.
   */
  public void dataSyncRemote() {
    EventRequest request = generateSubmitRequest(this);
    request.open("/common/dataSync.action", "dataSyncRemote", EventRequest.Pattern.async);
    request.callBack(new DataSyncCallbackImpl(this));
    request.submit();
    kam_fragment_title_left_img.setImageResource(R.drawable.com_icon_cloud_uploadone);
    kam_fragment_title_left_animation_img.setVisibility(View.VISIBLE);
    startAnimation(kam_fragment_title_left_animation_img);
  }

  /**
   * Moves the view vertically from 2dp below its place to 13dp above it every 500 ms.
   * `Animation.INFINITE` keeps it looping until the view's animation is cleared.
   */
  public void startAnimation(View v) {
    TranslateAnimation translate = new TranslateAnimation(0, 0, HardWareUtil.dip2px(this, 2)
        , HardWareUtil.dip2px(this, 13) * (-1));
    translate.setDuration(500);
    translate.setRepeatCount(Animation.INFINITE);
    v.startAnimation(translate);
  }

  /**
   * Builds yyyyMMddHHmmss for day 1 at midnight. For example, month 11 gives "11" and month 7
   * gives "07".
   */
  private String getBeginTime(int year, int month) {
    String monthStr = month + "";
    if (month < 10) {
      monthStr = "0" + month;
    }
    return year + monthStr + "01" + "000000";
  }

  /**
   * Builds the start of the next month. Months 1 to 8 become "02" to "09", and months 9 to 11
   * become "10" to "12". Month 12 moves to January of the following year, so month 12 gives year
   * plus one and "01".
   */
  private String getEndTime(int year, int month) {
    String monthStr = month + "";
    String yearStr = year + "";
    if (month < 9) {
      monthStr = "0" + (month + 1);
    } else if (month < 12) {
      monthStr = (month + 1) + "";
    } else if (month == 12) {
      yearStr = year + 1 + "";
      monthStr = "01";
    }

    return yearStr + monthStr + "01" + "000000";

  }

  /**
   * Shows the list and hides both the no-data layout and the loading/error view.
   */
  public void showListView() {
    com_list_view.setVisibility(View.VISIBLE);
    no_data_layout.setVisibility(View.GONE);
    com_common_getdata_layout.setVisibility(View.GONE);
  }

  public void showProgressView() {
    com_list_view.setVisibility(View.GONE);
  }

  /**
   * The no-data layout carries its own header, so the selected month is copied into it here.
   */
  public void showNoDataView() {
    com_list_view.setVisibility(View.GONE);
    no_data_layout.setVisibility(View.VISIBLE);
    initNoData();
  }

  /**
   * Shows the same zero-padded `year` and `month` as the list header and lets the user open the
   * month picker from it.
   */
  private void initNoData() {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(System.currentTimeMillis());
    String monthStr = month + "";
    if (month < 10) {
      monthStr = "0" + month;
    }
    no_data_header_year_tv.setText(year + "年");
    no_data_header_month_tv.setText(monthStr + "");
    no_data_time_layout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showTimePopupwindow();
      }
    });
  }

  /**
   * Both the no-data layout and the get-data view are made visible, and the get-data view is
   * switched to its network error state.
   */
  public void showNetErrorView() {
    com_list_view.setVisibility(View.GONE);
    no_data_layout.setVisibility(View.VISIBLE);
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
   * Index 0 of the sums is expenses and index 1 is income. The text size is chosen from the
   * string's length before the text is set.
   */
  public void updatePinnedHead(LinkedList<JournalEntry> list) {
    BigDecimal[] ams = getAmtSum(list);
    setTextSize(kam_fragment_list_header_income_tv, (ams[1].toString()));
    kam_fragment_list_header_income_tv.setText(ams[1].toString());
    setTextSize(kam_fragment_list_header_expenses_tv, (ams[0].toString()));
    kam_fragment_list_header_expenses_tv.setText(ams[0].toString());
  }

  /**
   * Unit 1 is `TypedValue.COMPLEX_UNIT_DIP`. Up to 9 characters get 24dp, 10 to 11 get 20dp, 12 to
   * 14 get 16dp, and longer get 14dp. For example, "1234567.89" has 10 characters and gets 20dp.
   */
  private void setTextSize(TextView tv, String amt) {
    if (amt.length() <= 8) {
      tv.setTextSize(1, 24L);
    } else if (amt.length() < 10) {
      tv.setTextSize(1, 24L);
    } else if (amt.length() < 12) {
      tv.setTextSize(1, 20L);
    } else if (amt.length() < 15) {
      tv.setTextSize(1, 16L);
    } else
      tv.setTextSize(1, 14L);
  }

  /**
   * Entries typed "A" add to expenses and entries typed "B" add to income. Null entries and those
   * with an empty type are skipped. Both totals are rounded half-up to two places, so an empty
   * list gives "0.00" for each and 12.345 becomes 12.35.
   */
  private BigDecimal[] getAmtSum(LinkedList<JournalEntry> list) {
    BigDecimal[] incomeAndOutcome = new BigDecimal[2];
    BigDecimal expenses = new BigDecimal(0.0);
    BigDecimal income = new BigDecimal(0.0);
    for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
      JournalEntry entry = (JournalEntry) iterator.next();
      if ((entry == null) || (!StringUtil.isNotEmpty(entry.getJournalType())) || (!entry.getJournalType().equals("A")))
        continue;
      expenses = expenses.add(entry.getJournalAmt());
    }
    for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
      JournalEntry entry = (JournalEntry) iterator.next();
      if ((entry == null) || (!StringUtil.isNotEmpty(entry.getJournalType())) || (!entry.getJournalType().equals("B")))
        continue;
      income = income.add(entry.getJournalAmt());
    }
    incomeAndOutcome[0] = expenses.setScale(2, BigDecimal.ROUND_HALF_UP);
    incomeAndOutcome[1] = income.setScale(2, BigDecimal.ROUND_HALF_UP);
    return incomeAndOutcome;
  }

  /**
   * The wheel's year value is offset by `START_YEAR`, so 0 maps to 1970. Its month value is
   * 0-based, so 1 is added. The header is updated and the picker closed before the new month is
   * queried.
   */
  public void updatePinnedHeadTime() {
    year = wheelMain.getYear() + START_YEAR;
    month = wheelMain.getMonth() + 1;
    String monthStr = month + "";
    if (month < 10) {
      monthStr = "0" + month;
    }
    kam_fragment_list_header_year_tv.setText(year + "年");
    kam_fragment_list_header_month_tv.setText(monthStr + "");
    dismissTimePopupWindow();
    queryAll();
  }

  /**
   * A null entry returns without showing anything. Confirming sends the delete and then closes the
   * dialog. Cancelling only closes it.
   */
  public void showDeleteDialog(final JournalEntry journalEntry) {
    if (journalEntry == null) {
      return;
    }
    final OperationDialog operationDialog = new OperationDialog(
        KeepAccountsActivity.this, "提示", "您确定要删除该记录吗？", "删除", "取消", true);
    operationDialog.setSureButtonOnclickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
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

  /**
   * Deletes by journal id only. `JournalEntryCallbackImpl` handles the reply.
   */
  private void deleteJournalEntry(JournalEntry journalEntry) {
    EventRequest request = generateSubmitRequest(this);
    request.open("/kam/journalEntry.action", "deleteJournalEntrys", EventRequest.Pattern.async);
    request.callBack(new JournalEntryCallbackImpl(this));
    request.getSubmitData().put("journalId", journalEntry.getJournalId());
    request.submit();
  }

  /**
   * Back finishes the activity directly and returns true, so the key is consumed here.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

}
