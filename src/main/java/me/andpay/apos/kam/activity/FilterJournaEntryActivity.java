/*
 * Shows the journal entries for one month, optionally narrowed to a single category picked in a
 * chart. initData reads the year, the month and a JSON-serialized CategoryChartData from the
 * intent. Every resume, and every month switch, calls queryAll. queryAll writes the month range,
 * the entry types and the owner into the injected form, then submits an async query;
 * QueryJournalEntryAfterProcessHandler is given this activity. updatePinnedHead totals expense and
 * income for the header. Deletion goes through a confirmation dialog and an async request handled
 * by JournalEntryOperateActivityCallbackImpl.
 */
package me.andpay.apos.kam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import me.andpay.apos.R;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.PullToRefreshLayout;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiSectionListView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.dao.model.JournalEntry;
import me.andpay.apos.kam.adapter.JournalEntryAdapter;
import me.andpay.apos.kam.callback.impl.JournalEntryOperateActivityCallbackImpl;
import me.andpay.apos.kam.callback.impl.QueryJournalEntryAfterProcessHandler;
import me.andpay.apos.kam.event.FilterJounalEntryActivityCommonEventController;
import me.andpay.apos.kam.form.QueryJournalEntryCondForm;
import me.andpay.apos.kam.model.CategoryChartData;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.EventRequest.Pattern;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 具体某个报表筛选后的page
 */
@ContentView(R.layout.kam_journal_entry_filter_layout)
public class FilterJournaEntryActivity extends AposBaseActivity {

  /**
   * 明细记录列表，以section拆分
   */
  @EventDelegateArray({
      // Both item clicks and long clicks are forwarded to the event controller; the long click
      // presumably leads to showDeleteDialog.
      @EventDelegate(delegateClass = AdapterView.OnItemClickListener.class, toEventController = FilterJounalEntryActivityCommonEventController.class),
      @EventDelegate(delegateClass = AdapterView.OnItemLongClickListener.class, toEventController = FilterJounalEntryActivityCommonEventController.class)})
  @InjectView(R.id.list_view)
  public TiSectionListView listview;
  @InjectView(R.id.com_titlebar)
  private TiTitleBar titleBar;// 标题栏
  @InjectView(R.id.pull_container)
  private PullToRefreshLayout refresh_layout;
  @InjectView(R.id.com_list_layout)
  private View com_list_view;
  @EventDelegate(delegateClass = TiCommonGetDataView.OperationListener.class, toEventController = FilterJounalEntryActivityCommonEventController.class)
  @InjectView(R.id.com_common_getdata_layout)
  private TiCommonGetDataView com_common_getdata_layout;
  
  @InjectView(R.id.kam_top_sum_expense_layout_tv)
  private TextView head_expense_tv;// 头部汇总支出
  @InjectView(R.id.kam_top_sum_income_layout_tv)
  private TextView head_income_tv;// 头部汇总收入
  @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FilterJounalEntryActivityCommonEventController.class)
  @InjectView(R.id.kam_top_time_left_img)
  private ImageView left_time_image;//左切换按钮
  @InjectView(R.id.kam_top_time_tv)
  private TextView time_title;
  @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FilterJounalEntryActivityCommonEventController.class)
  @InjectView(R.id.kam_top_time_right_img)
  private ImageView right_time_image;//右切换按钮
  

  @EventDelegate(delegateClass = OnClickListener.class, toEventController = FilterJounalEntryActivityCommonEventController.class)
  @InjectView(R.id.kam_fragment_btn)
  private Button account_btn;//记一笔按钮

  private JournalEntryAdapter adapter;
  /**
   * One injected form is reused by every query; each call overwrites the time range and entry
   * types, but the category and owner are only written when available, so earlier values can
   * remain.
   */
  @Inject
  private QueryJournalEntryCondForm form;
  /**
   * year and month stay 0 when their extras are missing; the other methods here do not check for
   * that.
   */
  private int year;
  private int month;
  private CategoryChartData categoryChartData;
  /**
   * The entry-type codes sent in the form: "A" is expense and "B" is income.
   */
  private Set<String> set;

  @Override
  protected void doCreate(Bundle savedInstanceState) {
    super.doCreate(savedInstanceState);
    initData();
    initTitleBar();
    initViews();
  }

  @Override
  protected void onResumeProcess() {
    super.onResumeProcess();
    queryAll();
  }

  /**
   * 查询全部明细记录
   */
  public void queryAll() {
    // A new set is created for every query, so types from an earlier query never leak into the
    // form, which keeps a reference to the set.
    set = new HashSet<String>();
    EventRequest request = generateSubmitRequest(this);
    request.open("/kam/journalEntry.action",
        "getJournalEntrys", Pattern.async);
    request.callBack(new QueryJournalEntryAfterProcessHandler(this));
    // 设置查询条件
    String beginTime = getBeginTime(year, month);
    String endTime = getEndTime(year, month);
    form.setBeginJournalTime(beginTime);
    form.setEndJournalTime(endTime);
    // Chart type "1" maps to "A" and "2" maps to "B", and with no chart data both types are
    // queried. For any other chart type the set stays empty and the form's type is not set in this
    // call.
    if(categoryChartData != null){
      form.setJournalCategory(categoryChartData.getJournalCategory());//设置分类名称
      if(categoryChartData.getJournalType().equals("1")){//支出
        set.add("A");
        form.setJournalType(set);
      }else if(categoryChartData.getJournalType().equals("2")){//收入
        set.add("B");
        form.setJournalType(set);
      }
    }else{
      set.add("A");
      set.add("B");
      form.setJournalType(set);
    }
    String partyId = (String) this.getAppConfig().getAttribute("login_select_party_id");//当前选中party_id
    // With an empty party id, journalOwner keeps whatever value the reused form already held.
    if(StringUtil.isNotEmpty(partyId)){
      form.setJournalOwner(partyId);   //将partyId设置到form中
    }
    request.getSubmitData().put("queryJournalEntryCondForm", form);
    request.submit();
    this.showProgressView();// 显示进度条
  }

  private void initViews() {

    //标题
    time_title.setText(getChartTitle(year, month));
    // pinned header
    listview.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.section_layout, listview, false));
    // add header 
    listview.setHasHeaderView(true);
    
    // 初始化刷新控件
    refresh_layout.initView();
    // Both pull-to-refresh and load-more are disabled because a single query loads the whole
    // month.
    refresh_layout.setPullRefreshEnable(false);
    refresh_layout.setPullLoadEnable(false);

  }
  
  private void initData(){
    Intent intent = getIntent();
    if (intent.hasExtra("year")) {
      year = intent.getIntExtra("year", 0);
    }
    if (intent.hasExtra("month")) {
      month = intent.getIntExtra("month", 0);
    }
    if (intent.hasExtra("CATEGORY_KEY")) {
      byte[] byts = intent.getByteArrayExtra("CATEGORY_KEY");
      if(byts != null){
        // The extra holds the JSON bytes of a CategoryChartData, which Jackson deserializes here.
        JacksonSerializer ser = JacksonSerializer.newPrettySerializer();
        this.categoryChartData = ser.deserialize(CategoryChartData.class,byts);
      }
    }
  }
  
  private void initTitleBar() {
    // 点击事件
    OnClickListener clickListener = new OnClickListener() {
      public void onClick(View v) {
        finish();
      }
    };
    titleBar.setTitle("明细");
    titleBar.setLeftOperationBack("返回", clickListener);
  }
  
  /**
   * 根据年和月获取beginTime
   * 
   */
  private String getBeginTime(int year, int month) {
    // The result has the form yyyyMMddHHmmss at day 01, 00:00:00; month 3 yields the year followed
    // by "0301000000".
    String month_str = "" + month;
    if (month < 10) {
      month_str = "0" + month;// 月份为2位数
    }
    return year + month_str + "01000000";
  }

  /**
   * 根据年和月获取endTime
   * 
   */
  private String getEndTime(int year, int month) {
    // Returns the start of the following month. Month 8 gives "09"; months 9, 10 and 11 give "10",
    // "11" and "12"; month 12 rolls over to "01" of the next year. Month 0 gives "01".
    String month_str = "" + month;
    String year_str = "" + year;
    if (month < 9) {
      month_str = "0" + (month + 1);// 月份为2位数
    } else if (month < 12) {
      month_str = "" + (month + 1);// 月份为'11'或'10'
    } else if (month == 12) {
      year_str = "" + (year + 1);
      month_str = "01";
    }
    return year_str + month_str + "01000000";
  }
  
  /**
   * 查询得到数据后更新上方TopBar的支出和收入记录
   *
   */
  public void updatePinnedHead(LinkedList<JournalEntry> journalEntryList){
    // Index 0 holds total expense and index 1 total income, both at two decimal places.
    BigDecimal[] amt_sum = getAmtSum(journalEntryList);//支出收入总金额
    head_expense_tv.setText(amt_sum[0].toString());
    head_income_tv.setText(amt_sum[1].toString());
  }
  
  
  /**
   * 获取支出与收入的总额,下标0为支出总额，下标1为收入总额
   * 
   */
  private BigDecimal[] getAmtSum(LinkedList<JournalEntry> journalEntryList) {
    BigDecimal[] sum = new BigDecimal[2];
    BigDecimal sumExpense = new BigDecimal(0);// 支出总额
    BigDecimal sumIncome = new BigDecimal(0);// 收入总额
    // Null entries and entries whose type is neither "A" nor "B" are skipped. An empty list gives
    // 0.00 for both totals.
    for (JournalEntry journalEntry : journalEntryList) {
      if (journalEntry != null && StringUtil.isNotEmpty(journalEntry.getJournalType())
          && journalEntry.getJournalType().equals("A")) {// 获取支出总额
        sumExpense = sumExpense.add(journalEntry.getJournalAmt());
      } else if (journalEntry != null && StringUtil.isNotEmpty(journalEntry.getJournalType())
          && journalEntry.getJournalType().equals("B")) {// 获取收入总额
        sumIncome = sumIncome.add(journalEntry.getJournalAmt());
      }
    }
    // Half-up rounding to 2 places, e.g. 12.345 becomes 12.35.
    sum[0] = sumExpense.setScale(2, BigDecimal.ROUND_HALF_UP);// 支出总额
    sum[1] = sumIncome.setScale(2, BigDecimal.ROUND_HALF_UP);// 收入总额
    return sum;
  }
  
  public void previousMonth() {
    // January steps back to December of the previous year. The title is updated before the new
    // query is submitted.
    if (month != 1) {
      month = month - 1;
    } else {
      month = 12;
      year = year - 1;
    }
    time_title.setText(getChartTitle(year, month));  
    queryAll();
  }
  
  public void nextMonth() {
    // December steps forward to January of the next year.
    if (month != 12) {
      month = month + 1;
    } else {
      month = 1;
      year = year + 1;
    }
    time_title.setText(getChartTitle(year, month));    
    queryAll();
  }
  
  private String getChartTitle(int year, int month) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(System.currentTimeMillis());
    String month_str = "" + month;
    // Single-digit months are zero-padded, so month 5 appears as "05月".
    if (month < 10) {
      month_str = "0" + month;// 月份为2位数
    }
    return year + "年" + month_str + "月";
  }
  
  /**
   * 显示删除对话框
   */
  public void showDeleteDialog(final JournalEntry journalEntry) {

    // A null entry opens no dialog.
    if (journalEntry == null) {
      return;
    }
    final OperationDialog operationDialog = new OperationDialog(
        this, "提示", "您确定要删除该记录吗？", "删除", "取消",
        true);
    // 确定按钮点击事件
    operationDialog.setSureButtonOnclickListener(new OnClickListener() {
      public void onClick(View arg0) {
        deleteJournalEntry(journalEntry);// 调用删除方法
        operationDialog.dismiss();// 对话框关闭
      }
    });
    // 取消按钮点击事件
    operationDialog.setCancelButtonOnclickListener(new OnClickListener() {
      public void onClick(View arg0) {
        operationDialog.dismiss();// 对话框关闭
      }
    });
    operationDialog.show();// 显示删除对话框

  }
  
  /**
   * 删除流水记录
   * 
   */
  private void deleteJournalEntry(JournalEntry journalEntryEntity) {
    EventRequest request = generateSubmitRequest(this);
    request.open("/kam/journalEntry.action",
        "deleteJournalEntrys", Pattern.async);
    request.callBack(new JournalEntryOperateActivityCallbackImpl(this));
    // 设置删除流水记录请求条件
    request.getSubmitData().put("journalId", journalEntryEntity.getJournalId());
    request.submit();
  }
  /**
   * These methods toggle com_list_view, the wrapper holding the pull layout and the list, rather
   * than the list itself.
   */
  public void showListView() {
    com_list_view.setVisibility(View.VISIBLE);
    com_common_getdata_layout.setVisibility(View.GONE);
  }

  public void showProgressView() {
    com_list_view.setVisibility(View.GONE);
    com_common_getdata_layout.setVisibility(View.VISIBLE);
    com_common_getdata_layout.showProgressView();
  }

  public void showNoDataView() {
    com_list_view.setVisibility(View.GONE);
    com_common_getdata_layout.setVisibility(View.VISIBLE);
    com_common_getdata_layout.showNoDataView();
  }

  public void showNetErrorView() {
    com_list_view.setVisibility(View.GONE);
    com_common_getdata_layout.setVisibility(View.VISIBLE);
    com_common_getdata_layout.showNetErrorView();
  }
  
  public JournalEntryAdapter getAdapter() {
    return adapter;
  }

  public void setAdapter(JournalEntryAdapter adapter) {
    this.adapter = adapter;
  }
  
  /**
   * Gives callbacks access to the refresh layout, which is otherwise private.
   */
  public PullToRefreshLayout getRefresh_layout() {
    return refresh_layout;
  }
  
}
