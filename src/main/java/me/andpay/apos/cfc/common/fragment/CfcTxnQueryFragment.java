/*
 * Shows a filterable, pageable list of charge gateway orders. Each query is sent as an async event
 * request to "/cfc/createOrderCharge.action" with method "queryOrderDetail", and the result goes
 * to a callback handler that holds this fragment. A shared GatewayOrderQueryRequest carries the
 * current filter. Filter-bar tabs open one popup list, and picking an item rewrites the request's
 * start time and re-queries. The custom-time choice instead opens a condition activity and
 * re-queries from onActivityResult. View setup must run before the first query, because the popup,
 * filter bar and refresh layout are used by the query and click paths.
 */
package me.andpay.apos.cfc.common.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

import me.andpay.ac.term.api.gateway.GatewayOrderQueryRequest;
import me.andpay.apos.R;
import me.andpay.apos.cfc.common.adapter.CfcOrderListAdapter;
import me.andpay.apos.cfc.common.callback.impl.CfcLoadMoreDataCallbackHandler;
import me.andpay.apos.cfc.common.callback.impl.CfcQueryTxnListAfterProcessHandler;
import me.andpay.apos.cfc.common.event.CfcQueryBatchTxnItemClickController;
import me.andpay.apos.cfc.common.event.CfcQueryBatchTxnrefreshController;
import me.andpay.apos.cfc.common.event.CfcQueryFragmentOperationController;
import me.andpay.apos.cfc.common.event.CfcTxnBatchQueryCilckController;
import me.andpay.apos.cmview.PullToRefreshLayout;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiFliterBar;
import me.andpay.apos.cmview.TiSectionListView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.fragment.AposBaseFragment;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.tqm.TqmProvider;
import me.andpay.apos.tqm.adapter.PopupWindowAdapter;
import me.andpay.apos.tqm.constant.TxnTimeQueryCondType;
import me.andpay.apos.tqm.form.QueryConditionForm;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.util.DateUtil;

import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

public class CfcTxnQueryFragment extends AposBaseFragment {
    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;
    @InjectView(R.id.com_fliterbar)
    private TiFliterBar fliterBar;
    /**
     * The main order list; its item clicks are routed through the event delegate to
     * CfcQueryBatchTxnItemClickController.
     */
    @EventDelegate(delegateClass = AdapterView.OnItemClickListener.class,
            toEventController = CfcQueryBatchTxnItemClickController.class)
    @InjectView(R.id.list_view)
    private TiSectionListView tqm_txn_list_lv;
    @EventDelegate(delegateClass = PullToRefreshLayout.IOperationListener.class,
            toEventController = CfcQueryBatchTxnrefreshController.class)
    @InjectView(R.id.pull_container)
    private PullToRefreshLayout refresh_layout;
    /**
     * Not injected: assigned in initPopupWindow from the popup layout, so it is null until
     * doViewCreated runs. Its item clicks go to the same controller as the main list.
     */
    @EventDelegate(delegateClass = AdapterView.OnItemClickListener.class,
            toEventController = CfcQueryBatchTxnItemClickController.class)
    private ListView listView;
    @InjectView(R.id.com_list_layout)
    private View com_list_view;
    @InjectResource(R.string.com_simple_time_str)
    private String dateStr;
    @EventDelegate(delegateClass = TiCommonGetDataView.OperationListener.class,
            toEventController = CfcQueryFragmentOperationController.class)
    @InjectView(R.id.com_common_getdata_layout)
    private TiCommonGetDataView com_common_getdata_layout;
    /**
     * The shaded area of the popup; its clicks go to CfcTxnBatchQueryCilckController. It is
     * assigned in initPopupWindow rather than injected.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true,
            toEventController = CfcTxnBatchQueryCilckController.class)
    private LinearLayout pupupWindowShadow;
    /**
     * Rebuilt each time a filter tab is selected, so it stays null until the first tab click, and
     * clickPopupWindowItem does nothing before then.
     */
    private PopupWindowAdapter popupWindowAdapter;
    private CfcOrderListAdapter adapter;
    /**
     * Key of the tab that last opened the popup; item clicks, the dismiss listener and the
     * custom-time result all act on this tab.
     */
    private String fliterTag = RecordFliterCategory.TIME;
    private PopupWindow popupWindow;
    /**
     * Last chosen popup positions per tab, passed to PopupWindowAdapter when the popup is rebuilt.
     * The time position is also set to 3 after a custom time is returned.
     */
    private int posFliterState = 0;
    private int posFliterTime = 2;

    //查询参数
    public GatewayOrderQueryRequest gatewayOrderQueryRequest = new GatewayOrderQueryRequest();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tqm_txn_list_fragment, container, false);
    }

    @Override
    public void doViewCreated(View view, Bundle savedInstanceState) {
        super.doViewCreated(view, savedInstanceState);
        // The order matters: initPopupWindow assigns listView and popupWindow, which the tab
        // ClickListener created in initFliterBar uses on the first tab click.
        initTitlebar();
        initFliterBar();
        initPopupWindow();
    }

    @Override
    public void doActivityCreated(Bundle savedInstanceState) {
        super.doActivityCreated(savedInstanceState);
        // The header is inflated against the list for layout params but not attached (false); the
        // list takes it as its pinned header.
        tqm_txn_list_lv.setPinnedHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.section_layout, tqm_txn_list_lv, false));
        refresh_layout.initView();
        // The first load runs here, after the refresh layout is initialised, since the query
        // scrolls and configures that layout.
        queryAllByTime();
    }

    @Override
    protected void onResumeProcess() {
        super.onResumeProcess();
        // A non-blank "fresh_cfc_record_flag" in the app context triggers a reload. Removing it
        // first means each setting of the flag causes just one reload.
        Object obj = this.getAppContext().getAttribute("fresh_cfc_record_flag");
        if (obj != null && StringUtil.isNotBlank(obj.toString())) {
            this.getAppContext().removeAttribute("fresh_cfc_record_flag");
            queryAllByTime();
        }
    }

    /**
     * Resets to the default view: scrolls to the top, enables pull in both directions, sets start
     * time to 30 days ago at BEGINTIMES, and limits statuses to P, C, F and S.
     */
    public void queryAll() {
        refresh_layout.scrollTo(0, 0);
        refresh_layout.setPullRefreshEnable(true);
        refresh_layout.setPullLoadEnable(true);
        // The slash-separated date is turned into a dash-separated one before BEGINTIMES is
        // appended and the text is parsed into a Date.
        gatewayOrderQueryRequest.setStartTime(DateUtil.StrToDateTime(DateUtil.get30DayBeforeToday().replace("/", "-") + " " + DateUtil.BEGINTIMES));
        gatewayOrderQueryRequest.setOrderStatuses(new HashSet<String>(Arrays.asList("P", "C", "F", "S")));
        queryBatchTxn(gatewayOrderQueryRequest);
    }

    /**
     * Like queryAll but sets no statuses. When the adapter already holds a request, that object
     * replaces the shared one, so the 30-day start time set just above is then not what gets sent.
     */
    public void queryAllByTime() {
        refresh_layout.scrollTo(0, 0);
        refresh_layout.setPullRefreshEnable(true);
        refresh_layout.setPullLoadEnable(true);
        gatewayOrderQueryRequest.setStartTime(DateUtil.StrToDateTime(DateUtil.get30DayBeforeToday().replace("/", "-") + " " + DateUtil.BEGINTIMES));
        if(getAdapter() != null && getAdapter().getRequest() != null){
            gatewayOrderQueryRequest = getAdapter().getRequest();
        }
        queryBatchTxn(gatewayOrderQueryRequest);
    }

    public void queryBatchTxn(GatewayOrderQueryRequest request) {
        // The request object itself goes into the submit data and to the callback handler, so the
        // handler sees the same instance that was sent.
        EventRequest eventRequest = generateSubmitRequest(this);
        eventRequest.getSubmitData().put("cfcGatewayOrderRequest", request);
        eventRequest.open("/cfc/createOrderCharge.action", "queryOrderDetail", EventRequest.Pattern.async);
        eventRequest.callBack(new CfcQueryTxnListAfterProcessHandler(this, request));
        eventRequest.submit();
        // The progress view is shown after submit; the list stays hidden until a callback switches
        // the view.
        showProgressView();
    }

    /**
     * Pages relative to the rows held: for the next page, minIdOrder is the adapter's largest id;
     * otherwise maxIdOrder is its smallest id. getAdapter() must be non-null. The new request
     * copies only the start time, not statuses, and no progress view is shown.
     */
    public void loadMoreData(boolean isLoadNext) {
        EventRequest request = generateSubmitRequest(this);
        request.open("/cfc/createOrderCharge.action", "queryOrderDetail", EventRequest.Pattern.async);
        GatewayOrderQueryRequest orderRequest = new GatewayOrderQueryRequest();
        if (isLoadNext) {
            orderRequest.setMaxIdOrder(null);
            orderRequest.setMinIdOrder(getAdapter().getMaxTxnId());
            orderRequest.setStartTime(gatewayOrderQueryRequest.getStartTime());
        } else {
            orderRequest.setMinIdOrder(null);
            orderRequest.setMaxIdOrder(getAdapter().getMinTxnId());
            orderRequest.setStartTime(gatewayOrderQueryRequest.getStartTime());
        }
        request.getSubmitData().put("cfcGatewayOrderRequest", orderRequest);

        request.callBack(new CfcLoadMoreDataCallbackHandler(this, isLoadNext));
        request.submit();
    }

    private void initTitlebar() {
        View.OnClickListener backOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        };

        titleBar.setTitle("充值记录");
        titleBar.setLeftOperationBack("返回", backOnClickListener);
    }

    /**
     * 初始化TiFliterBar
     */
    private void initFliterBar() {
        // Each tab gets its own ClickListener; the tab key passed here is what selectorCategory
        // later receives as its category.
        fliterBar.addFliter(RecordFliterCategory.STATE, "充值时间", R.color.common_text_3,
                R.drawable.com_fliterbar_drop_img_seleter, new ClickListener(fliterBar), 0);
        fliterBar.addFliter(RecordFliterCategory.TIME, PopupWindowAdapter.MonthBeforeTime, R.color.com_text_3to4_color_selector,
                R.drawable.com_fliterbar_drop_img_seleter, new ClickListener(fliterBar));
    }

    /**
     * 初始化TiFliterBar PopupWindow
     */
    private void initPopupWindow() {
        // Inflated without a parent, so the popup supplies the sizing through its MATCH_PARENT
        // width and height.
        View popView = getActivity().getLayoutInflater().inflate(R.layout.com_popupwindow, null);
        listView = (ListView) popView.findViewById(R.id.popupwindow_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        pupupWindowShadow = (LinearLayout) popView.findViewById(R.id.popupwindow_shadow);
        // The last argument makes the popup focusable, so it takes touch and key input while
        // shown.
        this.popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background drawable is set together with outside-touchable, which lets touches outside
        // the content dismiss the popup.
        this.popupWindow.setBackgroundDrawable(this.getResources().getDrawable(R.color.transparent));
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setTouchable(true);
        this.popupWindow.update();
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // On any dismissal, the filter bar is told to reset the tab that opened the popup.
                fliterBar.dismissPopupWindow(fliterTag);
            }
        });

    }

    /**
     * 隐藏PopupWindow
     */
    public void dismissPopupWindow() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }

    /**
     * PopupWindow中某一listItem的点击事件
     */
    public void clickPopupWindowItem(int position) {
        // The popup is closed before anything else. An empty item text stops here with no query. A
        // state pick only records the position, yet still retitles the tab and re-queries with the
        // request unchanged.
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
        if (this.popupWindowAdapter != null) {
            String itemContent = this.popupWindowAdapter.getItemContent(position);
            if (StringUtil.isNotEmpty(itemContent)) {
                Date resultDate = null;
                if (fliterTag.equals(RecordFliterCategory.STATE)) {
                    this.posFliterState = position;
                } else if (fliterTag.equals(RecordFliterCategory.TIME)) {
                    // Each preset maps to a start date at BEGINTIMES; for example, WeekBeforeTime
                    // uses get7DayBeforeToday with slashes changed to dashes. An unrecognised item
                    // leaves standardTime blank, so the start time becomes null and the query has
                    // no lower bound.
                    String standardTime = "";
                    if (PopupWindowAdapter.TodayTime.equals(itemContent)) {
                        this.posFliterTime = position;
                        standardTime = DateUtil.getTodayDate();
                    } else if (PopupWindowAdapter.WeekBeforeTime.equals(itemContent)) {
                        this.posFliterTime = position;
                        standardTime = DateUtil.get7DayBeforeToday();
                    } else if (PopupWindowAdapter.MonthBeforeTime.equals(itemContent)) {
                        this.posFliterTime = position;
                        standardTime = DateUtil.get30DayBeforeToday();
                    } else if (PopupWindowAdapter.CustomTime.equals(itemContent)) {
                        //自定义时间时
                        Intent intent = new Intent(IntentUtil.convertAction(this.getActivity(), TqmProvider.TQM_ACTIVITY_LIST_CONDITION_ACTION));
                        // Custom time hands off to the condition activity and returns early,
                        // leaving the tab title and position unchanged until onActivityResult.
                        intent.putExtra("txnTimeQueryCondType", TxnTimeQueryCondType.PAYMENT_CFC_TIME_QUERY);
                        // The current start time is passed as a default begin date only when one
                        // is set.
                        if (gatewayOrderQueryRequest.getStartTime() != null) {
                            intent.putExtra("beginDate", me.andpay.ti.util.DateUtil.format(TqmProvider.TQM_PARTTERN_DATE, gatewayOrderQueryRequest.getStartTime()));
                        }
                        this.startActivityForResult(intent, TqmProvider.TQM_RESULT_CODE_CONDITION.intValue());
                        return;
                    } else {
                        this.posFliterTime = position;
                    }
                    if (StringUtil.isNotBlank(standardTime)) {
                        resultDate = DateUtil.StrToDateTime(standardTime.replace("/", "-") + " " + DateUtil.BEGINTIMES);
                    }
                    gatewayOrderQueryRequest.setStartTime(resultDate);
                }
                fliterBar.setItemTitle(fliterTag, itemContent);
                queryBatchTxn(gatewayOrderQueryRequest);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the condition request code, carrying data, is handled; anything
        // else keeps the current filter.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode != TqmProvider.TQM_RESULT_CODE_CONDITION.intValue()) {
            return;
        }
        // 自定义时间回调处理
        if (data == null)
            return;
        byte[] formBytes = data.getByteArrayExtra("queryConditionForm");
        // The condition screen returns its form as serialized bytes under "queryConditionForm"; a
        // null form ends handling with no query.
        QueryConditionForm form = JacksonSerializer.newPrettySerializer().deserialize(QueryConditionForm.class, formBytes);
        if (form != null) {
            String beginString = "";
            String endString = "";
            Date startTime = null;
            if (StringUtil.isNotEmpty(form.getBeginDate())) {
                // The date is parsed and then formatted back with the same pattern, so the title
                // uses normalised text rather than the raw form string.
                Date begin = me.andpay.ti.util.DateUtil.parse(TqmProvider.TQM_PARTTERN_DATE, form.getBeginDate());
                beginString = me.andpay.ti.util.DateUtil.format(TqmProvider.TQM_PARTTERN_DATE, begin);
                startTime = begin;
            }
            if (StringUtil.isNotEmpty(form.getEndDate())) {
                Date end = me.andpay.ti.util.DateUtil.parse(TqmProvider.TQM_PARTTERN_DATE, form.getEndDate());
                endString = me.andpay.ti.util.DateUtil.format(TqmProvider.TQM_PARTTERN_DATE, end);
            }
            String text = "";
            // Builds the tab title from whichever bounds exist, dropping the first two characters
            // of each formatted date. Both bounds give "begin 至 end", only the end gives "end 之前",
            // only the begin gives "begin 之后", and none gives "自定义时间".
            if (StringUtil.isNotEmpty(beginString) && StringUtil.isNotEmpty(endString)) {
                text = beginString.substring(2, beginString.length()) + " 至 " + endString.substring(2, endString.length());
            } else if (StringUtil.isEmpty(beginString) && StringUtil.isNotEmpty(endString)) {
                text = endString.substring(2, endString.length()) + " 之前";
            } else if (StringUtil.isNotEmpty(beginString) && StringUtil.isEmpty(endString)) {
                text = beginString.substring(2, beginString.length()) + " 之后";
            } else {
                text = "自定义时间";
            }
            // The custom choice is recorded as popup position 3.
            posFliterTime = 3;
            fliterBar.setItemTitle(fliterTag, text);
            // Only the begin date reaches the request; the end date affects just the title. An
            // empty begin date sets the start time to null.
            gatewayOrderQueryRequest.setStartTime(startTime);
            queryBatchTxn(gatewayOrderQueryRequest);
        }

    }

    public void showListView() {
        // The list container and the status layout are shown one at a time; each of these four
        // methods sets both views.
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

    /**
     * 筛选条件类型
     */
    public interface RecordFliterCategory {
        String STATE = "recordState";
        String TIME = "recordTime";
    }

    public ListView getTqm_txn_list_lv() {
        return tqm_txn_list_lv;
    }

    public PullToRefreshLayout getRefresh_layout() {
        return refresh_layout;
    }

    public CfcOrderListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CfcOrderListAdapter adapter) {
        this.adapter = adapter;
    }

    public String getDateStr() {
        return dateStr;
    }

    /**
     * TiFliterBar.FliterTabClickListener is an inner class of TiFliterBar, so the super call must
     * be qualified with a filter bar instance.
     */
    private class ClickListener extends TiFliterBar.FliterTabClickListener {
        public ClickListener(TiFliterBar fliterBar) {
            fliterBar.super();
        }

        @Override
        public void selectorCategory(String category) {
            // The tab is recorded before the popup opens, so a later item click or dismissal acts
            // on this tab.
            fliterTag = category;
            popupWindow.showAsDropDown(fliterBar);
            // A new adapter with that tab's stored position is created on every open. A category
            // that is neither key keeps the previous adapter, which is null if no tab was opened
            // before.
            if (fliterTag.equals(RecordFliterCategory.STATE)) {
                popupWindowAdapter = new PopupWindowAdapter(getActivity(), category, posFliterState);
            } else if (fliterTag.equals(RecordFliterCategory.TIME)) {
                popupWindowAdapter = new PopupWindowAdapter(getActivity(), category, posFliterTime);
            }
            listView.setAdapter(popupWindowAdapter);
            popupWindowAdapter.notifyDataSetChanged();
            fliterBar.setSelected(category);
        }
    }

    public void onKeyDown(int keyCode, KeyEvent event) {

    }
}
