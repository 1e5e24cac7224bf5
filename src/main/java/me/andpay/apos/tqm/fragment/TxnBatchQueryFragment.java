/*
 * Shows the merchant's transactions as a time-sectioned list with pull-to-refresh and load-more
 * paging, and a popup filter for month, type and status built from field definitions cached in the
 * app context. doViewCreated builds the title bar, list and popup; every resume calls queryAll,
 * which submits the stored recordsRequest asynchronously to "/tqm/newQueryTxn.action"
 * (queryTxnTimeList) with a QueryTxnCallbackImpl bound to this fragment. Confirming the filter
 * replaces recordsRequest with one built from the selected tag indices, so later resumes and
 * paging reuse those conditions. The show* methods switch between the list container and the
 * status layout, and queryTxnDetail fetches one transaction for querySingleTxnSuccess to route.
 */
package me.andpay.apos.tqm.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.andpay.ac.term.api.txn.data.GetTxnFieldDefineSetResponse;
import me.andpay.ac.term.api.txn.data.GetTxnStatsRecordsRequest;
import me.andpay.ac.term.api.txn.data.TxnFieldDefine;
import me.andpay.ac.term.api.txn.data.TxnFieldDefineSet;
import me.andpay.apos.R;
import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.PullToRefreshLayout;
import me.andpay.apos.cmview.TiHandleDataView;
import me.andpay.apos.cmview.TiSectionListView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.fragment.AposBaseFragment;
import me.andpay.apos.common.util.ActivityUtil;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.apos.dao.model.PayTxnInfo;
import me.andpay.apos.tcm.flow.model.ChallengeContext;
import me.andpay.apos.tqm.TqmProvider;
import me.andpay.apos.tqm.activity.TxnQueryMainActivity;
import me.andpay.apos.tqm.adapter.OptionalTxnTagAdapter;
import me.andpay.apos.tqm.adapter.TxnTimeListAdapter;
import me.andpay.apos.tqm.callback.impl.QuerySingleTxnCallbackImpl;
import me.andpay.apos.tqm.callback.impl.QueryTxnCallbackImpl;
import me.andpay.apos.tqm.event.FragmentHandleController;
import me.andpay.apos.tqm.event.FragmentQueryBatchTxnItemClickController;
import me.andpay.apos.tqm.event.FragmentQueryBatchTxnrefreshController;
import me.andpay.apos.tqm.event.FragmentTxnBatchQueryCilckController;
import me.andpay.apos.tqm.form.QueryConditionForm;
import me.andpay.apos.tqm.model.CardBagMessage;
import me.andpay.ma.lib.ui.flowlayout.FlowLayout;
import me.andpay.ma.lib.ui.flowlayout.TagFlowLayout;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

public class TxnBatchQueryFragment extends AposBaseFragment {

    private final String TAG = getClass().getSimpleName();

    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;

    /**
     * Pull-to-refresh and load-more events from this layout go to
     * FragmentQueryBatchTxnrefreshController.
     */
    @InjectView(R.id.pull_container)
    @EventDelegate(delegateClass = PullToRefreshLayout.IOperationListener.class, toEventController = FragmentQueryBatchTxnrefreshController.class)
    private PullToRefreshLayout refresh_layout;

    /**
     * Row clicks go to FragmentQueryBatchTxnItemClickController; the pinned section header is
     * attached in initRefreshView.
     */
    @InjectView(R.id.list_view)
    @EventDelegate(delegateClass = AdapterView.OnItemClickListener.class, toEventController = FragmentQueryBatchTxnItemClickController.class)
    private TiSectionListView tqm_txn_list_lv;

    /**
     * Status area for progress, empty, filtered-empty and network-error states; its listener
     * events go to FragmentHandleController.
     */
    @InjectView(R.id.com_common_handledata_layout)
    @EventDelegate(delegateClass = TiHandleDataView.HandleListener.class, toEventController = FragmentHandleController.class)
    private TiHandleDataView com_common_handledata_layout;

    /**
     * Each show* method makes either this list container or the status layout visible and hides
     * the other.
     */
    @InjectView(R.id.com_list_layout)
    private View com_list_view;

    /**
     * Its app context supplies "txn_field_define_set" to analysisTxnFieldDefineSet and holds the
     * "txn_field_month" count that initMonthFlowLayout writes and showNoDataView reads.
     */
    @Inject
    private AposContext aposContext;

    @InjectResource(R.string.com_simple_time_str)
    private String dateStr;

    /**
     * 无记录文字提示语
     */
    private final String noDataText = "最近%1$d个月暂无交易记录";

    /**
     * 筛选后无记录文字提示语
     */
    private final String screenNoDataText = "当前没有符合条件的交易记录";

    /**
     * Current query shared by queryAll, loadMoreData and getFilterTypeAndStateData; null until the
     * first query, then kept, so a resume re-runs the last filter.
     */
    private GetTxnStatsRecordsRequest recordsRequest;

    /**
     * Filter bar whose clicks go to FragmentTxnBatchQueryCilckController; it is also the anchor
     * the popup drops below.
     */
    @InjectView(R.id.tqm_filter_lay)
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FragmentTxnBatchQueryCilckController.class)
    private LinearLayout filterLay;

    /**
     * The up and down arrows and their label are flipped by initArrowUpDownView and reset by
     * defaultArrowUpDown.
     */
    @InjectView(R.id.tqm_arrow_up_iv)
    private ImageView arrowUpIv;

    @InjectView(R.id.tqm_arrow_down_iv)
    private ImageView arrowDownIv;

    @InjectView(R.id.tqm_arrow_tv)
    private TextView arrowTv;

    /**
     * Clicks on this bar go to the same click controller as the filter bar.
     */
    @InjectView(R.id.tqm_switch_lay)
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FragmentTxnBatchQueryCilckController.class)
    private LinearLayout switchLay;

    @InjectView(R.id.tqm_switch_tv)
    private TextView switchTv;

    /**
     * Built once in initFliterPopupWindow during doViewCreated; null before then, which is why
     * dismissFliterPopupWindow checks it.
     */
    private PopupWindow fliterPopupWindow;

    private TagFlowLayout filterMonthRg;
    /**
     * Null when no category "0" definition named "month" exists; the month section is then hidden.
     */
    private TxnFieldDefine monthTxnFieldDefine;


    private TagFlowLayout filterTypeRg;
    private TxnFieldDefine typeTxnFieldDefine;


    private TagFlowLayout filterStateRg;
    private TxnFieldDefine stateTxnFieldDefine;

    /**
     * Found in the popup layout in initFliterPopupWindow rather than injected; unlike the other
     * delegates it sets isPassFastClick.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true, toEventController = FragmentTxnBatchQueryCilckController.class)
    private LinearLayout fliterPopupWindowShadow;


    /**
     * When true, the collapsed arrow and label use the blue style in initArrowUpDownView;
     * defaultArrowUpDown sets it back to false.
     */
    public boolean isFromScreen;

    public interface FliterCategory {
        public static final String TIME = "time";
        public static final String TYPE = "type";
        public static final String STATE = "state";
    }

    /**
     * Both popup buttons are looked up from the popup layout in initFliterPopupWindow and route
     * clicks to the click controller.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FragmentTxnBatchQueryCilckController.class)
    private Button sureButton;

    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FragmentTxnBatchQueryCilckController.class)
    private Button resetButton;

    /**
     * monthKeys and monthValues are filled in the same loop, so the tag shown at index i stands
     * for key i; the type and state lists follow the same pairing.
     */
    private List<String> monthKeys;

    private List<String> monthValues;

    private OptionalTxnTagAdapter monthTagAdapter;

    private List<String> typeKeys;

    private List<String> typeValues;

    private OptionalTxnTagAdapter typeTagAdapter;

    private List<String> stateKeys;

    private List<String> stateValues;

    private OptionalTxnTagAdapter stateTagAdapter;

    /**
     * 所有列表的适配器
     */
    private TxnTimeListAdapter adapter;

    /**
     * Each index points into its key list and starts at 0 to match the tag preselected at setup;
     * resetRadioGroupStatus sets it back to 0.
     */
    private int currentSelectedMonth = 0;
    private int currentSelectedType = 0;
    private int currentSelectedState = 0;

    private CommonDialog commonDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    /**
     * attachToRoot is false because the fragment framework adds the returned view to the parent
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tqm_new_txn_list_fragment,
                parent, false);
        return rootView;
    }

    /**
     * initFliterPopupWindow must run here, before any filter confirm, because it creates the key
     * lists and the popup that later calls read.
     */
    @Override
    public void doViewCreated(View view, Bundle savedInstanceState) {
        super.doViewCreated(view, savedInstanceState);
        initTitlebar();
        initRefreshView();
        initFliterPopupWindow();

    }

    @Override
    public void doActivityCreated(Bundle savedInstanceState) {
        super.doActivityCreated(savedInstanceState);
    }

    /**
     * Each resume queries again with the existing recordsRequest, so the list is refreshed while
     * any applied filter stays in force.
     */
    @Override
    protected void onResumeProcess() {
        super.onResumeProcess();
        queryAll();
    }

    /**
     * Reads the cached field definition response and takes only sets with category "0"; inside
     * them, fields named "month", "type" and "status" are stored, and a later match with the same
     * name overwrites an earlier one. With no cached response all three stay null and every filter
     * section is hidden.
     */
    private void analysisTxnFieldDefineSet() {
        GetTxnFieldDefineSetResponse result = (GetTxnFieldDefineSetResponse) aposContext.getAppContext()
                .getAttribute("txn_field_define_set");
        if (result != null) {
            List<TxnFieldDefineSet> txnFieldDefineSets = result.getTxnFieldDefineSets();
            if (CollectionUtil.isNotEmpty(txnFieldDefineSets)) {
                for (TxnFieldDefineSet txnFieldDefineSet : txnFieldDefineSets) {
                    if ("0".equals(txnFieldDefineSet.getCategory())) {
                        List<TxnFieldDefine> txnFieldDefines = txnFieldDefineSet.getTxnFieldDefines();
                        if (CollectionUtil.isNotEmpty(txnFieldDefines)) {
                            for (TxnFieldDefine txnFieldDefine : txnFieldDefines) {
                                if ("month".equals(txnFieldDefine.getFieldName())) {
                                    monthTxnFieldDefine = txnFieldDefine;
                                } else if ("type".equals(txnFieldDefine.getFieldName())) {
                                    typeTxnFieldDefine = txnFieldDefine;
                                } else if ("status".equals(txnFieldDefine.getFieldName())) {
                                    stateTxnFieldDefine = txnFieldDefine;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void initRefreshView() {
        // The list is passed as parent only for layout parameters; the view is not attached, since
        // setPinnedHeaderView takes it.
        View sectionLayout = LayoutInflater.from(getActivity()).inflate(R.layout.tqm_txn_new_list_item_section_layout, tqm_txn_list_lv, false);
        tqm_txn_list_lv.setPinnedHeaderView(sectionLayout);
        refresh_layout.initView();
    }

    /**
     * 设置无数据时listview底部提示语
     *
     * @param textTip
     */
    public void setNoLoadMoreText(String textTip) {
        // Depends on refresh_layout.initView having created the footer, which initRefreshView does
        // during doViewCreated.
        TextView loadMoreTv = (TextView) (refresh_layout.getFooterView().findViewById(R.id.xlistview_footer_loadmore_tv));
        loadMoreTv.setText(textTip);
    }

    /**
     * Returns the list to the top and creates an empty request on first use, so the first query
     * carries no filter parameters.
     */
    public void queryAll() {
        refresh_layout.scrollTo(0, 0);
        if (recordsRequest == null)
            recordsRequest = new GetTxnStatsRecordsRequest();
        queryBatchTxn(recordsRequest);

    }

    public void queryBatchTxn(GetTxnStatsRecordsRequest request) {
        // A fresh query turns pull-to-refresh off and load-more on before the results arrive.
        refresh_layout.setPullRefreshEnable(false);
        refresh_layout.setPullLoadEnable(true);
        // The paging cursors are set to null rather than removed, so a fresh query starts from the
        // newest records; an empty or null parameter map is left as it is.
        if (MapUtil.isNotEmpty(request.getQueryParams())) {
            Map<String, String> queryParams = request.getQueryParams();
            queryParams.put("maxTxnId", null);
            queryParams.put("minTxnId", null);
            request.setQueryParams(queryParams);
        }
        EventRequest aEventRequest = generateSubmitRequest(this);
        aEventRequest.getSubmitData().put("queryConditionPara", request);
        aEventRequest.open("/tqm/newQueryTxn.action", "queryTxnTimeList",
                EventRequest.Pattern.async);
        // The false flag tells the callback this is not a pull-to-refresh; progress is shown only
        // after submit, and the call returns before the result arrives.
        aEventRequest.callBack(new QueryTxnCallbackImpl(this,false));
        aEventRequest.submit();
        showProgressView();
    }

    /**
     * Pages through results: a pull-to-refresh clears both cursors, while load-more sets maxTxnId
     * to the adapter's smallest loaded transaction id so the server returns the next older rows.
     * Load-more needs the adapter to be set, or getAdapter() is null.
     */
    public void loadMoreData(boolean isPullToRefresh) {
        if (recordsRequest == null)
            recordsRequest = new GetTxnStatsRecordsRequest();
        // A new map is used when the request has none or an empty one; otherwise the request's own
        // map is changed in place.
        Map<String, String> queryParams = new HashMap<>();
        if (MapUtil.isNotEmpty(recordsRequest.getQueryParams())) {
            queryParams = recordsRequest.getQueryParams();
        }
        if (isPullToRefresh) {
            queryParams.put("maxTxnId", null);
            queryParams.put("minTxnId", null);
        } else {
            queryParams.put("maxTxnId", getAdapter().getMinTxnId());
            queryParams.put("minTxnId", null);
            // The months already counted by the adapter go out as one comma-joined string, so two
            // entries "a" and "b" become "a,b" in the set's iteration order; when the set is
            // empty, any earlier extParams stay on the request.
            Set<String> countedMonthSet = getAdapter().getParams();
            Map<String, String> extParams = new HashMap<>();
            if (CollectionUtil.isNotEmpty(countedMonthSet)) {
                extParams.put("countedMonths", StringUtil.join(countedMonthSet.toArray(), ","));
                recordsRequest.setExtParams(extParams);
            }
        }
        recordsRequest.setQueryParams(queryParams);
        EventRequest aEventRequest = generateSubmitRequest(this);
        aEventRequest.open("/tqm/newQueryTxn.action", "queryTxnTimeList",
                EventRequest.Pattern.async);
        aEventRequest.getSubmitData().put("queryConditionPara", recordsRequest);
        // Unlike queryBatchTxn this does not call showProgressView, so loaded rows stay visible
        // while the next page loads.
        aEventRequest.callBack(new QueryTxnCallbackImpl(this,isPullToRefresh,true));
        aEventRequest.submit();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化标题栏
     */
    private void initTitlebar() {
        // Publishes the back-click event first, then, only while the activity is active, posts a
        // CardBagMessage on the default EventBus when the host was opened with source type
        // "cardBag", and finishes the activity.
        View.OnClickListener backListener = new View.OnClickListener() {
            public void onClick(View v) {
                Map<String, String> checkParams = new HashMap<>();
                checkParams.put("mode", "0");
                EventPublisherManager.getInstance().publishOriginalEvent("v_tqm_mainPage_back_click", checkParams);

                if (ActivityUtil.isActive(getActivity())) {
                    Activity activity = getActivity();
                    if (activity instanceof TxnQueryMainActivity) {
                        if("cardBag".equals(((TxnQueryMainActivity)activity).getSourceType())){
                            CardBagMessage cardBagMessageEntity=new CardBagMessage();
                            EventBus.getDefault().post(cardBagMessageEntity);
                        }
                    }
                    activity.finish();
                }
            }
        };

        titleBar.setTitle("交易查询");
        titleBar.setLeftOperationBack("返回", backListener);
        switchTv.setText("切换按卡查询");

        //配置中控制菜单
        String txnHelpConfig = TermParamsUtil.getTxnHelpUrl(getTiApplication(), "timeTxnHelpAppSwitch");
        // The help icon is added only when the switch reads "1"; the help URL is read again on
        // each click, and a blank URL opens nothing but still logs the event.
        if (StringUtil.isNotBlank(txnHelpConfig) && "1".equals(txnHelpConfig)) {
            View.OnClickListener helpClickListener = new View.OnClickListener() {
                public void onClick(View v) {
                    String helpUrl = TermParamsUtil.getTxnHelpUrl(getTiApplication(), "timeTxnHelpAppSite");
                    if (StringUtil.isNotBlank(helpUrl)) {
                        PageRouterModuleManager.openWithRoute(getActivity(), helpUrl, null);
                    }

                    Map<String, String> checkParams = new HashMap<>();
                    checkParams.put("mode", "0");
                    EventPublisherManager.getInstance().publishOriginalEvent("v_tqm_mainPage_help_click", checkParams);
                }
            };
            titleBar.setRightOperationImg(R.drawable.com_instant_credit_help, helpClickListener);
        }
    }

    /**
     * Flips the arrow: if the down arrow shows, the up arrow replaces it; otherwise the down arrow
     * returns, blue when a filter result is shown and gray when not. It runs both when the popup
     * opens and when it is dismissed, so one open and close pair returns to the down arrow.
     */
    public void initArrowUpDownView() {
        if (arrowDownIv.getVisibility() == View.VISIBLE) {
            arrowDownIv.setVisibility(View.GONE);
            arrowUpIv.setVisibility(View.VISIBLE);
            arrowTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_text_38));
        } else {
            arrowUpIv.setVisibility(View.GONE);
            if (isFromScreen) {
                arrowTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_text_38));
                arrowDownIv.setImageResource(R.drawable.com_tqm_arrow_down_blue_icon);
            } else {
                arrowTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_text_33));
                arrowDownIv.setImageResource(R.drawable.com_tqm_arrow_down_gray_icon);
            }
            arrowDownIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike initArrowUpDownView, this forces the gray down arrow whatever the current state and
     * also resets the tag selections; recordsRequest is left as it is.
     */
    public void defaultArrowUpDown() {
        isFromScreen = false;
        resetRadioGroupStatus();
        arrowUpIv.setVisibility(View.GONE);
        arrowTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_text_33));
        arrowDownIv.setImageResource(R.drawable.com_tqm_arrow_down_gray_icon);
        arrowDownIv.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when the host is not a TxnQueryMainActivity.
     */
    public void switchCardQuery() {
        FragmentActivity mActivity = getActivity();
        if (mActivity instanceof TxnQueryMainActivity) {
            TxnQueryMainActivity activity = (TxnQueryMainActivity) mActivity;
            activity.switchQueryTxnFragment(activity.TAG_CARD_QUERY);
        }
    }


    /**
     * 查询交易详情
     */
    public void queryTxnDetail(String txnId) {
        // Asks the server for one transaction by id; the result goes to
        // QuerySingleTxnCallbackImpl, which is given this fragment.
        EventRequest aEventRequest = generateSubmitRequest(this);
        QueryConditionForm queryForm = new QueryConditionForm();
        queryForm.setTxnId(txnId);
        aEventRequest.getSubmitData().put("queryConditionForm", queryForm);
        aEventRequest.open("/tqm/newQueryTxn.action", "querySingleTxnByRemote",
                EventRequest.Pattern.async);
        aEventRequest.callBack(new QuerySingleTxnCallbackImpl(this));
        aEventRequest.submit();
    }

    /**
     * 查询交易详情成功，用于跳转交易详情页面
     *
     * @param payTxnInfo
     */
    public void querySingleTxnSuccess(PayTxnInfo payTxnInfo) {

        // A transaction tagged "R00" starts the personal challenge flow and its context is set
        // after startFlow; every other transaction opens the detail screen.
        List<String> tags = payTxnInfo.getTxnTags();
        // 若是挑战的交易则进流程
        if (tags != null && tags.contains("R00")) {
            TiFlowControlImpl.instanceControl().startFlow(getActivity(), "tcm_personal_challenge_flow");
            ChallengeContext context = new ChallengeContext();
            context.setPayTxnInfo(payTxnInfo);
            TiFlowControlImpl.instanceControl().setFlowContextData(context);
        } else {
            Intent intent = new Intent(IntentUtil.convertAction(getActivity(),
                    TqmProvider.TQM_ACTIVITY_DETAIL_ACTION));
            // The detail screen gets the transaction as Jackson-serialized JSON bytes under
            // "payTxnInfo" and must read it back as the same class.
            byte[] payTxnInfoJson = JacksonSerializer.newPrettySerializer().serialize(
                    payTxnInfo.getClass(), payTxnInfo);
            intent.putExtra("payTxnInfo", payTxnInfoJson);
            startActivity(intent);
        }
    }


    /**
     * On API level 24 exactly, the popup is placed by screen position instead of showAsDropDown:
     * with the filter bar's top at y=300 and height 120 it shows at x=0, y=420. All other levels
     * drop it below the bar.
     */
    public void showFilterPopupWindowLocation() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            fliterPopupWindow.showAsDropDown(filterLay);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            filterLay.getLocationOnScreen(location);
            int height = location[1];
            int positionX = 0;
            int positionY = height + filterLay.getHeight();
            fliterPopupWindow.showAtLocation(getView(), Gravity.NO_GRAVITY, positionX, positionY);
        } else {
            fliterPopupWindow.showAsDropDown(filterLay);
        }

        initArrowUpDownView();
    }

    /**
     * Field definitions must be parsed before the three init*FlowLayout calls, which read the
     * fields it sets.
     */
    private void initFliterPopupWindow() {
        analysisTxnFieldDefineSet();

        View popuContent = getActivity().getLayoutInflater().inflate(
                R.layout.tqm_new_fliter_popupwindow, null);

        sureButton = (Button) popuContent.findViewById(R.id.tqm_fliter_sure_btn);
        resetButton = (Button) popuContent.findViewById(R.id.tqm_fliter_reset_btn);

        filterMonthRg = (TagFlowLayout) popuContent
                .findViewById(R.id.rg_select_month);
        LinearLayout filter_month_lay = (LinearLayout) popuContent.findViewById(R.id.filter_month_lay);
        TextView filter_month_tv = (TextView) popuContent.findViewById(R.id.filter_month_tv);

        filterTypeRg = (TagFlowLayout) popuContent.findViewById(R.id.rg_select_type);
        LinearLayout filter_type_lay = (LinearLayout) popuContent.findViewById(R.id.filter_type_lay);
        TextView filter_type_tv = (TextView) popuContent.findViewById(R.id.filter_type_tv);

        filterStateRg = (TagFlowLayout) popuContent.findViewById(R.id.rg_select_state);
        LinearLayout filter_state_lay = (LinearLayout) popuContent.findViewById(R.id.filter_state_lay);
        TextView filter_state_tv = (TextView) popuContent.findViewById(R.id.filter_state_tv);

        //时间筛选
        initMonthFlowLayout(monthTxnFieldDefine, filter_month_lay, filter_month_tv);
        //类型筛选
        initTypeFlowLayout(typeTxnFieldDefine, filter_type_lay, filter_type_tv);
        //状态筛选
        initStateFlowLayout(stateTxnFieldDefine, filter_state_lay, filter_state_tv);

        fliterPopupWindowShadow = (LinearLayout) popuContent
                .findViewById(R.id.tqm_fliter_popupwindow_shadow);

        // Full width, wrapped height; the last argument makes the popup focusable, and with the
        // transparent background and outside touches enabled a tap outside dismisses it.
        fliterPopupWindow = new PopupWindow(popuContent, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, true);
        // 设置悬浮窗口背景
        fliterPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        fliterPopupWindow.setOutsideTouchable(true);
        fliterPopupWindow.setTouchable(true);
        fliterPopupWindow.setAnimationStyle(R.style.Animations_TopPush);
        // 激活悬浮窗口
        fliterPopupWindow.update();

        // Dismissing flips the arrow back, matching the flip made when the popup was shown.
        fliterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                initArrowUpDownView();
            }
        });

    }

    /**
     * With no month definition the section is hidden and the empty-list text falls back to 3
     * months. Tags follow the options map's iteration order, with keys and labels kept at the same
     * index.
     */
    private void initMonthFlowLayout(TxnFieldDefine monthTxnFieldDefine, LinearLayout filter_month_lay, TextView filter_month_tv) {
        if (monthTxnFieldDefine == null) {
            filter_month_lay.setVisibility(View.GONE);
            aposContext.getAppContext().setAttribute("txn_field_month", 3);
            return;
        }

        filter_month_tv.setText(monthTxnFieldDefine.getFieldNameAlias());

        Map<String, String> monthOptions = monthTxnFieldDefine.getOptions();
        monthKeys = new ArrayList<>();
        monthValues = new ArrayList<>();
        if (MapUtil.isNotEmpty(monthOptions)) {
            for (Map.Entry<String, String> entry : monthOptions.entrySet()) {
                String monthKey = entry.getKey();
                String monthValue = entry.getValue();
                monthKeys.add(monthKey);
                monthValues.add(monthValue);
            }
        }
        // The month count is one less than the number of options, for example 4 options give 3;
        // with one option or none it falls back to 3, and showNoDataView later reads the result.
        int month = 0;
        if (CollectionUtil.isNotEmpty(monthValues) && monthValues.size() > 1) {
            month = monthValues.size() - 1;
        } else {
            month = 3;
        }
        aposContext.getAppContext().setAttribute("txn_field_month", month);

        monthTagAdapter = new OptionalTxnTagAdapter(getActivity().getApplication(), monthValues);
        filterMonthRg.setAdapter(monthTagAdapter);
        filterMonthRg.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping the selected tag again selects it once more, so a group always keeps one
                // selection; the tapped index becomes the one the next confirm uses.
                if (currentSelectedMonth == position) {//重复点击时保持选中
                    monthTagAdapter.setSelectedList(position);
                }
                currentSelectedMonth = position;
                return true;
            }
        });
        filterMonthRg.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

            }
        });
        // Preselects the first tag to match currentSelectedMonth starting at 0.
        monthTagAdapter.setSelectedList(0);
    }

    /**
     * Same pattern as the month group without any count; a missing definition hides the section
     * and leaves typeKeys null, so no "type" parameter is sent.
     */
    private void initTypeFlowLayout(TxnFieldDefine typeTxnFieldDefine, LinearLayout filter_type_lay, TextView filter_type_tv) {
        if (typeTxnFieldDefine == null) {
            filter_type_lay.setVisibility(View.GONE);
            return;
        }

        filter_type_tv.setText(typeTxnFieldDefine.getFieldNameAlias());

        Map<String, String> typeOptions = typeTxnFieldDefine.getOptions();
        typeKeys = new ArrayList<>();
        typeValues = new ArrayList<>();
        if (MapUtil.isNotEmpty(typeOptions)) {
            for (Map.Entry<String, String> entry : typeOptions.entrySet()) {
                String typeKey = entry.getKey();
                String typeValue = entry.getValue();
                typeKeys.add(typeKey);
                typeValues.add(typeValue);
            }
        }

        typeTagAdapter = new OptionalTxnTagAdapter(getActivity().getApplication(), typeValues);
        filterTypeRg.setAdapter(typeTagAdapter);
        filterTypeRg.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (currentSelectedType == position) {//重复点击时保持选中
                    typeTagAdapter.setSelectedList(position);
                }
                currentSelectedType = position;
                return true;
            }
        });
        filterTypeRg.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

            }
        });
        // First tag preselected to match currentSelectedType = 0.
        typeTagAdapter.setSelectedList(0);
    }

    /**
     * Same pattern as the type group; a missing definition leaves stateKeys null, so no "status"
     * parameter is sent.
     */
    private void initStateFlowLayout(TxnFieldDefine stateTxnFieldDefine, LinearLayout filter_state_lay, TextView filter_state_tv) {
        if (stateTxnFieldDefine == null) {
            filter_state_lay.setVisibility(View.GONE);
            return;
        }

        filter_state_tv.setText(stateTxnFieldDefine.getFieldNameAlias());

        Map<String, String> stateOptions = stateTxnFieldDefine.getOptions();
        stateKeys = new ArrayList<>();
        stateValues = new ArrayList<>();
        if (MapUtil.isNotEmpty(stateOptions)) {
            for (Map.Entry<String, String> entry : stateOptions.entrySet()) {
                String stateKey = entry.getKey();
                String stateValue = entry.getValue();
                stateKeys.add(stateKey);
                stateValues.add(stateValue);
            }
        }

        stateTagAdapter = new OptionalTxnTagAdapter(getActivity().getApplication(), stateValues);
        filterStateRg.setAdapter(stateTagAdapter);
        filterStateRg.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (currentSelectedState == position) {//重复点击时保持选中
                    stateTagAdapter.setSelectedList(position);
                }
                currentSelectedState = position;
                return true;
            }
        });
        filterStateRg.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

            }
        });
        // First tag preselected to match currentSelectedState = 0.
        stateTagAdapter.setSelectedList(0);
    }

    /**
     * Safe to call before doViewCreated, when no popup exists yet.
     */
    public void dismissFliterPopupWindow() {
        if (fliterPopupWindow != null) {
            fliterPopupWindow.dismiss();
        }
    }

    /**
     * Only groups whose adapter was built are reset, so hidden sections are skipped; each index
     * returns to 0 with its first tag selected.
     */
    public void resetRadioGroupStatus() {
        if (monthTagAdapter != null) {
            currentSelectedMonth = 0;
            monthTagAdapter.setSelectedList(0);
        }

        if (typeTagAdapter != null) {
            currentSelectedType = 0;
            typeTagAdapter.setSelectedList(0);
        }

        if (stateTagAdapter != null) {
            currentSelectedState = 0;
            stateTagAdapter.setSelectedList(0);
        }

    }

    /**
     * 获取当前筛选条件
     */
    public void getFilterTypeAndStateData() {
        // Clears the adapter's counted months and sections so filtered results do not merge with
        // old ones; any exception is caught and ignored, including the null adapter before any
        // result has arrived.
        try {
            if(CollectionUtil.isNotEmpty(getAdapter().getParams())) {
                getAdapter().getParams().clear();
            }
            if(MapUtil.isNotEmpty(getAdapter().getSectionMap())) {
                getAdapter().getSectionMap().clear();
            }
        } catch (Exception e) {
        }

        // A new request replaces the old one: each group sends the key at its selected index, so
        // type keys [k0, k1, k2] with currentSelectedType 2 send "type"=k2, and a group with no
        // keys sends nothing.
        recordsRequest = new GetTxnStatsRecordsRequest();
        Map<String, String> queryParams = new HashMap<>();
        if (CollectionUtil.isNotEmpty(monthKeys)) {
            queryParams.put("month", monthKeys.get(currentSelectedMonth));
        }
        if (CollectionUtil.isNotEmpty(typeKeys)) {
            queryParams.put("type", typeKeys.get(currentSelectedType));
        }
        if (CollectionUtil.isNotEmpty(stateKeys)) {
            queryParams.put("status", stateKeys.get(currentSelectedState));
        }
        recordsRequest.setQueryParams(queryParams);

        // 开始查询
        queryBatchTxn(recordsRequest);

        // 事件采集, on a copy of the query params: the event's listener changes its map on another
        // thread while the request's map may still be being sent.
        Map<String, String> eventParams = new HashMap<>(queryParams);
        // "mode" goes only into the event copy, so it never becomes a query parameter.
        eventParams.put("mode", "0");
        EventPublisherManager.getInstance().publishOriginalEvent("v_tqm_mainPage_screen_sure_click", eventParams);
    }

    public void showListView() {
        com_list_view.setVisibility(View.VISIBLE);
        com_common_handledata_layout.setVisibility(View.GONE);
    }

    /**
     * Hides the list while a fresh query runs; callers show it again with showListView.
     */
    public void showProgressView() {
        com_list_view.setVisibility(View.GONE);
        com_common_handledata_layout.setVisibility(View.VISIBLE);
        com_common_handledata_layout.showProgressView();
    }

    public void showNoDataView() {
        com_list_view.setVisibility(View.GONE);
        com_common_handledata_layout.setVisibility(View.VISIBLE);
        com_common_handledata_layout.showNoDataView();
        // The month count is unboxed from the app context, so initMonthFlowLayout must already
        // have stored it; a value of 3 makes the text report 3 months.
        int month = (Integer) aposContext.getAppContext().getAttribute("txn_field_month");
        com_common_handledata_layout.setComNoDataTv(StringUtil.formatString(noDataText, month));
    }

    /**
     * Used for an empty filtered result; unlike showNoDataView, the text has no month count.
     */
    public void showScreenNoDataView() {
        com_list_view.setVisibility(View.GONE);
        com_common_handledata_layout.setVisibility(View.VISIBLE);
        com_common_handledata_layout.showScreenNoDataView();
        com_common_handledata_layout.setComScreenNoDataTv(screenNoDataText);
    }

    /**
     * Shows the network error state in the status layout, with the list hidden.
     */
    public void showNetErrorView() {
        com_list_view.setVisibility(View.GONE);
        com_common_handledata_layout.setVisibility(View.VISIBLE);
        com_common_handledata_layout.showNetErrorView();
    }

    public ListView getTqm_txn_list_lv() {
        return tqm_txn_list_lv;
    }

    public PullToRefreshLayout getRefresh_layout() {
        return refresh_layout;
    }

    /**
     * Null until setAdapter is called; loadMoreData and the reset in getFilterTypeAndStateData
     * rely on it.
     */
    public TxnTimeListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(TxnTimeListAdapter adapter) {
        this.adapter = adapter;
    }

    public String getDateStr() {
        return dateStr;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public GetTxnStatsRecordsRequest getRecordsRequest() {
        return recordsRequest;
    }

    /**
     * Replaces the stored query, which the next queryAll or loadMoreData will send.
     */
    public void setRecordsRequest(GetTxnStatsRecordsRequest recordsRequest) {
        this.recordsRequest = recordsRequest;
    }
}
