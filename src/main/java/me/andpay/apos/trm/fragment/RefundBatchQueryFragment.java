/*
 * Shows a list of successful, refundable transactions and lets the user narrow it by a date window
 * or by a keyword search. Each query is an asynchronous EventRequest to the TQM transaction-list
 * action; the first page returns through FragmentAfterRefundQueryCallbackHandler, and paging goes
 * through loadMoreData and FragmentDataUpdateCallbackHandler. The injected form holds the shared
 * date range and keywords. Filter popup picks, the custom-date screen's result, resume refreshes
 * and searches all end in queryBatchTxn. The four show*View methods switch which of the list,
 * progress, no-data and network-error layouts is visible.
 */
package me.andpay.apos.trm.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.inject.Inject;

import java.util.HashSet;
import java.util.Set;

import me.andpay.apos.R;
import me.andpay.apos.cmview.PullToRefreshLayout;
import me.andpay.apos.cmview.TiFliterBar;
import me.andpay.apos.cmview.TiSearchBar;
import me.andpay.apos.cmview.TiSectionListView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.fragment.AposBaseFragment;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.tqm.TqmProvider;
import me.andpay.apos.tqm.adapter.PopupWindowAdapter;
import me.andpay.apos.tqm.adapter.TxnListAdapter;
import me.andpay.apos.tqm.callback.SearchBarDoSearchCallback;
import me.andpay.apos.tqm.constant.TxnTimeQueryCondType;
import me.andpay.apos.tqm.form.QueryConditionForm;
import me.andpay.apos.trm.callback.FragmentAfterRefundQueryCallbackHandler;
import me.andpay.apos.trm.callback.FragmentDataUpdateCallbackHandler;
import me.andpay.apos.trm.event.FragmentRefundBatchTxnRefreshController;
import me.andpay.apos.trm.event.FragmentRefundTxnItemClickController;
import me.andpay.apos.trm.event.FragmentRefundTxnQueryClickController;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.DateUtil;

import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

public class RefundBatchQueryFragment extends AposBaseFragment implements SearchBarDoSearchCallback{
  
  /**
   * Keys that identify the two filter-bar tabs; fliterTag holds one of them, and only TIME makes a
   * popup choice change the date range.
   */
  public interface RefundFliterCategory {
    String TIME = "refundTime";
    String STATE = "refundState";
  }

  /**
   * Key of the tab whose popup was opened last; clickPopupWindowItem and the popup's dismiss
   * listener read it to know which tab a choice or a close belongs to.
   */
  private String fliterTag = RefundFliterCategory.STATE;
  /**
   * Position of the last chosen time option, handed to each new PopupWindowAdapter for the TIME
   * tab; it is updated in clickPopupWindowItem before the option is acted on.
   */
  private int posFliterTime = 1;
  
  @InjectView(R.id.com_searchbar)
  private TiSearchBar searchBar;

  @InjectView(R.id.com_fliterbar)
  private TiFliterBar fliterBar;

  @InjectView(R.id.com_titlebar)
  private TiTitleBar titleBar;

  /**
   * Pull gestures on this layout are routed to FragmentRefundBatchTxnRefreshController rather than
   * handled here.
   */
  @EventDelegate(delegateClass = PullToRefreshLayout.IOperationListener.class, toEventController = FragmentRefundBatchTxnRefreshController.class)
  @InjectView(R.id.pull_container)
  private PullToRefreshLayout refresh_layout;

  @EventDelegate(delegateClass = AdapterView.OnItemClickListener.class, toEventController = FragmentRefundTxnItemClickController.class)
  @InjectView(R.id.list_view)
  private TiSectionListView trm_txn_list_lv;

  /**
   * Not assigned in this class; it arrives through setAdapter, and loadMoreData reads its
   * condition and txn ids, so paging needs it set first.
   */
  private TxnListAdapter adapter;

  /**
   * Not view-injected: initPopupWindow assigns it from the popup's content, and its item clicks go
   * to the same controller as the main list.
   */
  @EventDelegate(delegateClass = AdapterView.OnItemClickListener.class, toEventController = FragmentRefundTxnItemClickController.class)
  private ListView listView;

  @EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true, toEventController = FragmentRefundTxnQueryClickController.class)
  private LinearLayout pupupWindowShadow;

  private PopupWindow popupWindow;

  @EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true, toEventController = FragmentRefundTxnQueryClickController.class)
  @InjectView(R.id.com_search_shadow)
  private View searchShadow;

  @EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true, toEventController = FragmentRefundTxnQueryClickController.class)
  @InjectView(R.id.com_net_error_layout)
  View com_net_error_layout;

  @EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true, toEventController = FragmentRefundTxnQueryClickController.class)
  @InjectView(R.id.com_no_data_layout)
  View com_no_data_layout;

  @InjectView(R.id.com_progressing_layout)
  View com_progress_layout;

  @InjectView(R.id.com_list_layout)
  View com_list_view;

  @InjectResource(R.string.com_time_str)
  private String dateStr;

  /**
   * Shared query state: the date range chosen through the TIME tab lives here across queries,
   * while searches use a separate form.
   */
  @Inject
  private QueryConditionForm form;

  private PopupWindowAdapter popupWindowAdapter;
  
  @InjectView(R.id.com_net_error_enum_tv1)
  private TextView com_net_error_enum_tv1;
  
  @InjectView(R.id.com_net_error_enum_tv2)
  private TextView com_net_error_enum_tv2;
  
  public RefundBatchQueryFragment() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment framework adds the returned view to the container
    // itself.
    View view = inflater.inflate(R.layout.trm_refund_list_fragment, container, false);
    return view;
  }

  @Override
  public void doViewCreated(View view, Bundle savedInstanceState) {
    super.doViewCreated(view, savedInstanceState);
    // popupWindow and listView, which the filter-tab listener uses, only exist once
    // initPopupWindow has run.
    initTitleBar();
    initFliterBar();
    initPopupWindow();
  }

  @Override
  public void doActivityCreated(Bundle savedInstanceState) {
    super.doActivityCreated(savedInstanceState);
    // Gives the section list a header view that it keeps pinned at the top while scrolling.
    trm_txn_list_lv.setPinnedHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.section_layout, trm_txn_list_lv, false));

    refresh_layout.initView();
    // 初始化默认时间为7天
    form.setBeginDate(DateUtil.get7DayBeforeToday());
    // End date and keywords are cleared so the injected form starts from the default window alone.
    form.setEndDate(null);
    form.setKeywords(null);
    queryAll();

  }

  @Override
  protected void onResumeProcess() {
    super.onResumeProcess();
    // A non-blank "fresh_refund_flag" attribute in the app context asks for a reload; it is
    // removed before querying so each setting causes one reload.
    Object freshFlag = getAppContext().getAttribute("fresh_refund_flag");
    if (freshFlag != null && StringUtil.isNotBlank(freshFlag.toString())) {
      getAppContext().removeAttribute("fresh_refund_flag");
      queryAll();
    }
  }

  public void queryAll() {
    // Scrolls the refresh layout back to the top before the list is replaced.
    refresh_layout.scrollTo(0, 0);
    queryBatchTxn(form);
  }

  /**
   * Re-enables both pull directions and clears the paging bounds so the query starts from scratch.
   * It then forces status "S", type set {"0200"} and the refund flag onto the given form,
   * overwriting whatever the caller had there. The progress view stays up while the async request
   * is outstanding.
   */
  public void queryBatchTxn(QueryConditionForm form) {
    refresh_layout.setPullRefreshEnable(true);
    refresh_layout.setPullLoadEnable(true);
    form.setMaxTxnId(null);
    form.setMinTxnId(null);
    form.setStatus("S");
    Set<String> txnType = new HashSet<String>();
    txnType.add("0200");
    form.setTxnType(txnType);
    form.setRefundEnableFlag(true);
    EventRequest request = generateSubmitRequest(this);
    request.getSubmitData().put("queryConditionForm", form);
    request.open(TqmProvider.TQM_DOMAIN_QUERY, TqmProvider.TQM_ACTION_QUERY_GETTXNLIST, EventRequest.Pattern.async);
    request.callBack(new FragmentAfterRefundQueryCallbackHandler(this, form));
    request.submit();
    showProgressView();
  }

  /**
   * Pages from the adapter's own condition rather than this.form. When isUp is true, it asks for
   * ids above the newest shown; otherwise it asks for ids below the oldest. For example, if the
   * adapter reports max 150 and min 100, up sends minTxnId=150 with maxTxnId="", and down sends
   * maxTxnId=100 with minTxnId="". Results are capped at TQM_CONST_MAX_COUNTS.
   */
  public void loadMoreData(boolean isUp) {
    EventRequest request = generateSubmitRequest(this);
    request.open(TqmProvider.TQM_DOMAIN_QUERY, TqmProvider.TQM_ACTION_QUERY_GETTXNLIST, EventRequest.Pattern.async);
    if (isUp) {
      getAdapter().getCondition().setMaxTxnId("");
      getAdapter().getCondition().setMinTxnId(getAdapter().getMaxTxnId());
    } else {
      getAdapter().getCondition().setMinTxnId("");
      getAdapter().getCondition().setMaxTxnId(getAdapter().getMinTxnId());
    }
    request.getSubmitData().put("counts", TqmProvider.TQM_CONST_MAX_COUNTS);
    request.getSubmitData().put("queryConditionForm", getAdapter().getCondition());
    request.callBack(new FragmentDataUpdateCallbackHandler(this, isUp));
    request.submit();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only an OK result for the condition request code, with an intent attached, is processed;
    // anything else leaves the list as it is.
    if (resultCode != Activity.RESULT_OK) { // 如果没有得到数据，什么都不做返回
      return;
    }
    if (requestCode != TqmProvider.TQM_RESULT_CODE_CONDITION) {
      return;
    }
    if (data == null) {
      return;
    }
    byte[] byteQueryConditionForm = data.getByteArrayExtra("queryConditionForm");
    QueryConditionForm queryCond = JacksonSerializer.newPrettySerializer().deserialize(QueryConditionForm.class, byteQueryConditionForm);
    // If the bytes don't deserialize to a form, nothing changes.
    if (form != null && queryCond != null) {
      String beginDate = queryCond.getBeginDate();
      String endDate = queryCond.getEndDate();
      String title = "";
      // The tab title drops the first two characters of each date. Both dates give "begin 至 end",
      // only an end gives "end 之前", only a begin gives "begin 之后", and neither gives "自定义时间".
      if (StringUtil.isNotEmpty(beginDate) && StringUtil.isNotEmpty(endDate)) {
        title = beginDate.substring(2, beginDate.length()) + " 至 " + endDate.substring(2, endDate.length());
      } else if (StringUtil.isEmpty(beginDate) && StringUtil.isNotEmpty(endDate)) {
        title = endDate.substring(2, endDate.length()) + " 之前";
      } else if (StringUtil.isNotEmpty(beginDate) && StringUtil.isEmpty(endDate)) {
        title = beginDate.substring(2, beginDate.length()) + " 之后";
      }else{
        title = "自定义时间";
      }
      fliterBar.setItemTitle(fliterTag, title);
      this.form.setBeginDate(queryCond.getBeginDate());
      this.form.setEndDate(queryCond.getEndDate());
      // Only the two dates are copied from the result; keywords are cleared so an earlier search
      // doesn't narrow the date query.
      this.form.setKeywords(null);
      queryBatchTxn(this.form);
    }
  }

  private void initTitleBar() {
    View.OnClickListener backListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getActivity().finish();
      }
    };
    // Event code that OnPublishEventClickListener reports along with the class name when the
    // toggle is clicked.
    String cancelSearchCode = "refundBatchQueryFrg_searchBtn";
    OnPublishEventClickListener.OnRealClickListener cancelSearchOnRealClickListener = new OnPublishEventClickListener.OnRealClickListener() {

      @Override
      public void doClick(View v) {
        // One listener toggles between search mode and filter mode, so the title-bar icon and the
        // search bar's cancel button act as the same switch.
        if (searchBar.getVisibility() == View.VISIBLE) {
          setFliterState();
        } else {
          setSearchState();
        }
      }
    };

    OnPublishEventClickListener cancelSearchOnPublishEventClickListener = new OnPublishEventClickListener(
        cancelSearchCode, getClass().getName(), cancelSearchOnRealClickListener);

    titleBar.setTitle("退款");
    titleBar.setLeftOperationBack("返回", backListener);
    titleBar.setRightOperationImg(R.drawable.com_navtop_condition_query_img, cancelSearchOnPublishEventClickListener);
    searchBar.setPreSearchText("金额、订单号、参考号或银行完整卡号");
    searchBar.setCancelListener(cancelSearchOnPublishEventClickListener);
    searchBar.setDoSearchCallback(this);
    
    com_net_error_enum_tv1.setText(Html.fromHtml("<B>1.无线网络：</B>打开手机“设置”-“WLAN”，并把“Wi-Fi”开关保持开启状态。"));
    com_net_error_enum_tv2.setText(Html.fromHtml("<B>2.打开网络：</B>打开手机“设置”-“移动网络”，并把“移动数据”开关保持开启状态。"));
  }

  @Override
  public void dosearch(String text) {
    // Search is entered with the bar visible, so this returns to filter mode before the query
    // runs.
    if (searchBar.getVisibility() == View.VISIBLE) {
      setFliterState();
    } else {
      setSearchState();
    }
    // A fresh form with only keywords is used, which means a search ignores the date range.
    // this.form is left untouched, so later filter queries keep their dates.
    QueryConditionForm seacherForm = new QueryConditionForm();
    seacherForm.setBeginDate(null);
    seacherForm.setKeywords(text);
    this.queryBatchTxn(seacherForm);
  }

  /**
   * Search mode shows the bar and a shadow over the list in place of the filter bar.
   */
  public void setSearchState() {
    fliterBar.setVisibility(View.INVISIBLE);
    searchShadow.setVisibility(View.VISIBLE);
    searchBar.setVisibility(View.VISIBLE);
    searchBar.setSearchState();
  }

  public void setFliterState() {
    fliterBar.setVisibility(View.VISIBLE);
    searchShadow.setVisibility(View.GONE);
    searchBar.setVisibility(View.GONE);
    searchBar.setPreSearchState();
  }

  private void initFliterBar() {
    int resId = R.drawable.com_fliterbar_drop_img_seleter;
    // Records the tapped tab and drops the popup below the filter bar. Only the TIME tab builds a
    // new adapter, seeded with posFliterTime. The other tab reuses whatever adapter was set last,
    // which is null until TIME has been opened once.
    TiFliterBar.FliterTabClickListener categoryListener = fliterBar.new FliterTabClickListener() {

      @Override
      public void selectorCategory(String name) {
        fliterTag = name;
        popupWindow.showAsDropDown(fliterBar);
        if (fliterTag.equals(RefundFliterCategory.TIME)) {
          popupWindowAdapter = new PopupWindowAdapter(getActivity(), name, posFliterTime);
          EventPublisherManager.getInstance().publishViewOnClickEvent(RefundBatchQueryFragment.this.getClass().getName(), "timeList");
        }
        listView.setAdapter(popupWindowAdapter);
        if (popupWindowAdapter != null) {
          popupWindowAdapter.notifyDataSetChanged();
        }
        fliterBar.setSelected(name);
      }
    };

    int color_select = R.color.common_text_3;
    // The STATE key is the tab labelled "交易时间", and it takes an extra trailing argument of 0 that
    // the TIME tab does not pass.
    fliterBar.addFliter(
        RefundFliterCategory.STATE, // key
        "交易时间", // text
        color_select, // 文字颜色
        resId, // 箭头
        categoryListener, // listener里面包含了弹出popupWindow的代码部分
        0
        );

    // The initial TIME title matches the seven-day begin date set in doActivityCreated.
    fliterBar.addFliter(RefundFliterCategory.TIME, // key
        PopupWindowAdapter.WeekBeforeTime, // text
        R.color.com_text_3to4_color_selector, // 文字颜色
        resId, // 箭头
        categoryListener // listener里面包含了弹出popupWindow的代码部分
        );

  }

  private void initPopupWindow() {

    LayoutInflater popupWindowLayoutInflater = getActivity().getLayoutInflater();
    View contentView = popupWindowLayoutInflater.inflate(R.layout.com_popupwindow, null);
    listView = (ListView) contentView.findViewById(R.id.popupwindow_list);
    listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

    pupupWindowShadow = (LinearLayout) contentView.findViewById(R.id.popupwindow_shadow);

    // Passing true as the last argument makes the popup focusable so it receives touches and the
    // back key. The background drawable is needed for an outside touch to dismiss it.
    popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
    // 需要设置一下此参数，点击外边可消失
    popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
    // 设置点击窗口外边窗口消失
    popupWindow.setOutsideTouchable(true);
    // 设置窗口可触摸
    popupWindow.setTouchable(true);
    // Applies the touch and background settings made after construction.
    popupWindow.update();

    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

      @Override
      public void onDismiss() {
        // Runs on every close, whether from a pick, an outside touch or dismissPopupWindow, so the
        // filter bar can reset the tab for fliterTag.
        fliterBar.dismissPopupWindow(fliterTag);
      }
    });

  }

  public void dismissPopupWindow() {
    if (popupWindow != null) {
      popupWindow.dismiss();
    }
  }

  /**
   * Closes the popup first and ignores items with empty text. On the TIME tab, today, week and
   * month each set a begin date and clear the end. Custom opens the condition screen and returns
   * without querying, because the query then comes from onActivityResult. Any other name clears
   * only the begin date. On the other tab, the title is updated and the query reruns with the
   * dates unchanged.
   */
  public void clickPopupWindowItem(int position) {
    if (popupWindow != null) {
      popupWindow.dismiss();
    }
    if(popupWindowAdapter != null){
      String fliterName = popupWindowAdapter.getItemContent(position);
      if (StringUtil.isNotEmpty(fliterName)) {
        if (fliterTag.equals(RefundFliterCategory.TIME)) {
          EventPublisherManager.getInstance().publishViewOnClickEvent(getClass().getName(), "timeBtn");
          posFliterTime = position;
          if (PopupWindowAdapter.TodayTime.equals(fliterName)) {
            form.setBeginDate(DateUtil.getTodayDate());
            form.setEndDate(null);
          } else if (PopupWindowAdapter.WeekBeforeTime.equals(fliterName)) {
            form.setBeginDate(DateUtil.get7DayBeforeToday());
            form.setEndDate(null);
          } else if (PopupWindowAdapter.MonthBeforeTime.equals(fliterName)) {
            form.setBeginDate(DateUtil.get30DayBeforeToday());
            form.setEndDate(null);
          } else if (PopupWindowAdapter.CustomTime.equals(fliterName)) {
            Intent intent = new Intent(IntentUtil.convertAction(getActivity(), TqmProvider.TQM_ACTIVITY_LIST_CONDITION_ACTION));
            if (this.getAdapter() != null) {
              // The current form is only sent along when an adapter exists, so the condition
              // screen can start from the active range.
              byte[] record = JacksonSerializer.newPrettySerializer().serialize(form);
              intent.putExtra(TqmProvider.TQM_QUERY_COND_FORM, record);
            }
            intent.putExtra("txnTimeQueryCondType", TxnTimeQueryCondType.PAYEE_TIME_QUERY);
            this.startActivityForResult(intent, TqmProvider.TQM_RESULT_CODE_CONDITION);
            return ;
          } else {
            form.setBeginDate(null);
          }
        }
        fliterBar.setItemTitle(fliterTag, fliterName);
        form.setKeywords(null);
        queryBatchTxn(form);
      }
    }
  }

  /**
   * Each of the four show methods makes exactly one of the four state layouts visible and hides
   * the other three.
   */
  public void showListView() {
    this.getCom_list_view().setVisibility(View.VISIBLE);
    this.getCom_progress_layout().setVisibility(View.GONE);
    this.getCom_no_data_layout().setVisibility(View.GONE);
    this.com_net_error_layout.setVisibility(View.GONE);
  }
  
  public void showProgressView() {
    this.getCom_list_view().setVisibility(View.GONE);
    this.getCom_no_data_layout().setVisibility(View.GONE);
    this.com_net_error_layout.setVisibility(View.GONE);
    this.getCom_progress_layout().setVisibility(View.VISIBLE);
  }
  
  public void showNoDataView() {
    com_no_data_layout.setVisibility(View.VISIBLE);
    getCom_list_view().setVisibility(View.GONE);
    com_net_error_layout.setVisibility(View.GONE);
    getCom_progress_layout().setVisibility(View.GONE);
  }
  
  public void showNetErrorView() {
    com_net_error_layout.setVisibility(View.VISIBLE);
    com_no_data_layout.setVisibility(View.GONE);
    getCom_list_view().setVisibility(View.GONE);
    getCom_progress_layout().setVisibility(View.GONE);
  }

  public ListView getTrm_txn_list_lv() {
    return trm_txn_list_lv;
  }

  public TxnListAdapter getAdapter() {
    return adapter;
  }

  public void setAdapter(TxnListAdapter adapter) {
    this.adapter = adapter;
  }

  public String getDateStr() {
    return dateStr;
  }

  /**
   * Not an override: the host must forward key events. A back press while the search shadow shows
   * leaves search mode, and the key is not consumed.
   */
  public void onKeyDown(int keyCode, KeyEvent msg){
    if (keyCode == KeyEvent.KEYCODE_BACK){
      if(searchShadow.getVisibility() == View.VISIBLE){
        setFliterState();
      }
    }
  }

  public View getCom_progress_layout() {
    return com_progress_layout;
  }

  public View getCom_list_view() {
    return com_list_view;
  }

  public View getCom_no_data_layout() {
    return com_no_data_layout;
  }

  public PullToRefreshLayout getRefresh_layout() {
    return refresh_layout;
  }

}
