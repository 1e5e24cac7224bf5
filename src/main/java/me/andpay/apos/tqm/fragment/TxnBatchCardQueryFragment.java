/*
 * Shows the list of cards that have transactions, lets the user narrow it by card tail number and
 * account type through a drop-down popup, and re-queries on each resume. Setup runs in lifecycle
 * order: view creation builds the title bar and the filter popup, after first reading field
 * definitions from the app context; activity creation styles the pull-to-refresh list; resume
 * submits the query. Each query goes out as an async event request whose callback receives this
 * fragment, while the fragment swaps between list, progress, empty, filtered-empty and
 * network-error views. The stored records request carries the last confirmed filter, and the
 * chosen tag index picks the account key sent.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import me.andpay.apos.cmview.PullListViewFooter;
import me.andpay.apos.cmview.PullToRefreshLayout;
import me.andpay.apos.cmview.TiHandleDataView;
import me.andpay.apos.cmview.TiSectionListView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.fragment.AposBaseFragment;
import me.andpay.apos.common.util.ActivityUtil;
import me.andpay.apos.common.util.DensityUtil;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.apos.tqm.activity.TxnQueryMainActivity;
import me.andpay.apos.tqm.adapter.OptionalTxnTagAdapter;
import me.andpay.apos.tqm.adapter.PopupWindowAdapter;
import me.andpay.apos.tqm.adapter.TxnCardListAdapter;
import me.andpay.apos.tqm.callback.impl.QueryCardTxnCallbackImpl;
import me.andpay.apos.tqm.event.FragmentCardHandleController;
import me.andpay.apos.tqm.event.FragmentCardQueryBatchTxnItemClickController;
import me.andpay.apos.tqm.event.FragmentCardQueryBatchTxnRefreshController;
import me.andpay.apos.tqm.event.FragmentTxnBatchCardQueryCilckController;
import me.andpay.apos.tqm.form.QueryConditionForm;
import me.andpay.apos.tqm.model.CardBagMessage;
import me.andpay.ma.lib.ui.flowlayout.FlowLayout;
import me.andpay.ma.lib.ui.flowlayout.TagFlowLayout;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

public class TxnBatchCardQueryFragment extends AposBaseFragment{
    /**
     * Held for the query callback and list controllers through the public getter and setter; this
     * class only stores it.
     */
    private TxnCardListAdapter adapter;
    /**
     * The annotation names the pull/load listener interface and the controller that handles its
     * refresh and load-more events for this layout.
     */
    @EventDelegate(delegateClass = PullToRefreshLayout.IOperationListener.class, toEventController = FragmentCardQueryBatchTxnRefreshController.class)
    @InjectView(R.id.pull_container)
    private PullToRefreshLayout refresh_layout ;
    /**
     * Row clicks on the section list are declared to go to the batch item-click controller.
     */
    @EventDelegate(delegateClass = AdapterView.OnItemClickListener.class, toEventController = FragmentCardQueryBatchTxnItemClickController.class)
    @InjectView(R.id.list_view)
    private TiSectionListView tqm_txn_list_lv;

    /**
     * Chooses the arrow styling when the popup closes: true gives the blue down arrow and darker
     * text, false the gray one; set to false by defaultArrowUpDown.
     */
    public boolean isFromScreen;

    /**
     * Read when each query is submitted and handed to the callback at that moment, so later
     * changes do not affect a request already in flight.
     */
    public boolean isRefresh;

    @InjectView(R.id.tqm_arrow_tv)
    private TextView arrowTv;

    @InjectView(R.id.tqm_arrow_up_iv)
    private ImageView arrowUpIv;

    @InjectView(R.id.tqm_arrow_down_iv)
    private ImageView arrowDownIv;

    /**
     * Holds the progress, empty and error states that replace the list while a query runs or
     * returns nothing.
     */
    @EventDelegate(delegateClass = TiHandleDataView.HandleListener.class, toEventController = FragmentCardHandleController.class)
    @InjectView(R.id.com_common_handledata_layout)
    private TiHandleDataView com_common_handledata_layout;

    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;

    @InjectView(R.id.com_list_layout)
    private View com_list_view;

    /**
     * Each of these templates takes one integer, filled from getMonthSpan when shown.
     */
    private static final String noDataText = "最近%1$d个月内没有交易的银行卡";

    private static final String screenNoDataText = "最近%1$d个月内没有符合条件的交易卡";

    private static final String cardFooterTipText = "只展示最近%1$d个月交易的前100张卡";

    @Inject
    private AposContext aposContext;
    @InjectResource(R.string.com_simple_time_str)
    private String dateStr;

    /**切换查询方式组件*/
    @InjectView(R.id.tqm_switch_lay)
    @EventDelegate(toEventController = FragmentTxnBatchCardQueryCilckController.class,
            delegateClass = View.OnClickListener.class,isPassFastClick=true)
    private LinearLayout switchLay;

    @InjectView(R.id.tqm_switch_tv)
    private TextView switchTv;
    /**
     * 展示筛选条件组件
     */
    @InjectView(R.id.tqm_filter_lay)
    @EventDelegate(toEventController = FragmentTxnBatchCardQueryCilckController.class,
            delegateClass = View.OnClickListener.class,isPassFastClick=true)
    private LinearLayout filterLay;

    /**
     * Found in the inflated popup layout, not injected; its clicks are declared to go to the same
     * click controller as the filter bar.
     */
    @EventDelegate(toEventController = FragmentTxnBatchCardQueryCilckController.class,
            delegateClass = View.OnClickListener.class,isPassFastClick=true)
    private LinearLayout fliterPopupWindowShadow;

    /**
     * Null until the first query; afterwards it keeps the last confirmed filter, so later resumes
     * re-run the same filtered query.
     */
    private GetTxnStatsRecordsRequest recordsRequest;

    @EventDelegate(toEventController = FragmentTxnBatchCardQueryCilckController.class,
            delegateClass = View.OnClickListener.class)
    private Button sureButton;

    @EventDelegate(toEventController = FragmentTxnBatchCardQueryCilckController.class,
            delegateClass = View.OnClickListener.class)
    private Button resetButton;

    private TagFlowLayout filterCardRg;

    private EditText cardFilterEdit;


    /**
     * Set only by analysisTxnFieldDefineSet; stays null when no matching definition exists, which
     * hides the card-type section of the popup.
     */
    private TxnFieldDefine accountTxnFieldDefine;

    private PopupWindow fliterPopupWindow;

    private PopupWindowAdapter popupWindowAdapter;

    private OptionalTxnTagAdapter cardTagAdapter;

    /**
     * Parallel lists filled in the same map iteration, so index i of cardKeys is the option key
     * whose label is at index i of cardValues.
     */
    private List<String> cardKeys;
    private List<String> cardValues;
    private boolean isHasQueryCondition = false;
    /**
     * Index into cardKeys of the chosen account tag; 0 after setup and after a reset.
     */
    private int currentSelectedCard = 0;

    @Inject
    public QueryConditionForm form;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.tqm_new_txn_list_fragment, container, false);
        return view;
    }

    @Override
    public void doViewCreated(View v, Bundle savedInstanceState) {
        super.doViewCreated(v, savedInstanceState);
        initTitlebar();
        // Must run before resetRadioGroupStatus or getFilterTypeAndStateData are called, because
        // it creates the edit text and tag adapter they use.
        initFliterPopupWindow();
    }

    @Override
    public void doActivityCreated(Bundle savedInstanceState) {
        super.doActivityCreated(savedInstanceState);
        initRefreshView();
    }

    @Override
    protected void onResumeProcess() {
        super.onResumeProcess();
        // Runs on every resume, so returning to the fragment always reloads the list with the
        // stored request.
        queryAll();
    }

    /**
     * Reads the cached field-definition response: in category "1" sets it takes the "account"
     * field, and in category "0" sets it derives the month span from the "month" field. A missing
     * response leaves accountTxnFieldDefine null and writes no month value.
     */
    private void analysisTxnFieldDefineSet(){
        GetTxnFieldDefineSetResponse response = (GetTxnFieldDefineSetResponse) aposContext.getAppContext()
                .getAttribute("txn_field_define_set");
        if(response == null){
            return;
        }
        List<TxnFieldDefineSet> txnFieldDefineSets = response.getTxnFieldDefineSets();
        if(CollectionUtil.isNotEmpty(txnFieldDefineSets)){
            for(TxnFieldDefineSet txnFieldDefineSet : txnFieldDefineSets){
                if( "1".equals(txnFieldDefineSet.getCategory())){
                    List<TxnFieldDefine> txnFieldDefines = txnFieldDefineSet.getTxnFieldDefines();
                    if(CollectionUtil.isNotEmpty(txnFieldDefines)){
                        for(TxnFieldDefine txnFieldDefine : txnFieldDefines){
                            if("account".equals(txnFieldDefine.getFieldName())){
                                // The break leaves only the inner loop, so a later category "1"
                                // set holding another "account" field would replace this one.
                                accountTxnFieldDefine = txnFieldDefine;
                                break;
                            }
                        }
                    }
                }else if ("0".equals(txnFieldDefineSet.getCategory())){
                    List<TxnFieldDefine> txnFieldDefines = txnFieldDefineSet.getTxnFieldDefines();
                    if(CollectionUtil.isNotEmpty(txnFieldDefines)){
                        for(TxnFieldDefine txnFieldDefine : txnFieldDefines){
                            if("month".equals(txnFieldDefine.getFieldName())){
                                Map<String, String> options = txnFieldDefine.getOptions();
                                List<String> monthValues = new ArrayList<>();
                                if(MapUtil.isNotEmpty(options)){
                                    Set<Map.Entry<String, String>> entries = options.entrySet();
                                    for(Map.Entry<String, String> entry : entries){
                                        monthValues.add(entry.getValue());
                                    }
                                }
                                // The span is one less than the number of month options, with 3 as
                                // the fallback. Example: 7 options give 6; 1 or 0 options keep 3.
                                int month = 3;
                                if(CollectionUtil.isNotEmpty(monthValues) && monthValues.size() > 1){
                                    month = monthValues.size() -1;
                                }
                                // Stored as an Integer that getMonthSpan later reads back for the
                                // no-data texts.
                                aposContext.getAppContext().setAttribute("txn_field_month" , month);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    private void initRefreshView(){
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Moves the list 100dp down inside its RelativeLayout parent; the value is converted to
        // pixels for the current screen density.
        layoutParams.setMargins(0, DensityUtil.dip2px(getActivity(), 100), 0, 0);
        com_list_view.setLayoutParams(layoutParams);
        refresh_layout.initView();
        tqm_txn_list_lv.setSelector(R.drawable.selector_background_no_color);
        PullListViewFooter footerView = refresh_layout.getFooterView();
        View footerContentView = footerView.findViewById(R.id.xlistview_footer_content);
        // Clears the footer background and hides its divider line, so the load-more footer blends
        // with the list.
        footerContentView.setBackgroundColor(getResources().getColor(R.color.com_no_color));
        View lineView = footerView.findViewById(R.id.tqm_txn_list_item_line);
        lineView.setVisibility(View.GONE);
    }

    public void queryAll(){
        // Scrolls the refresh layout back to its origin before reloading, so the new results are
        // not shown offset.
        refresh_layout.scrollTo(0, 0);
        // Creates an empty request only the first time; later calls reuse the filter last
        // confirmed in getFilterTypeAndStateData.
        if(recordsRequest == null){
            recordsRequest = new GetTxnStatsRecordsRequest();
        }
        queryBatchTxn(recordsRequest);
    }

    public void queryBatchTxn(GetTxnStatsRecordsRequest recordsRequest){
        // Pull-to-refresh and load-more stay disabled while the request is in flight; they are not
        // turned back on here.
        refresh_layout.setPullRefreshEnable(false);
        refresh_layout.setPullLoadEnable(false);
        EventRequest eventRequest = generateSubmitRequest(this);
        // The parameter shadows the field, so the request passed in is the one submitted, whether
        // or not it is the stored one.
        eventRequest.getSubmitData().put("queryConditionPara",recordsRequest);
        // The action path and method name select the server-side handler; the async pattern means
        // results arrive later through the callback.
        eventRequest.open("/tqm/newQueryTxn.action","queryTxnCardList", EventRequest.Pattern.async);
        eventRequest.callBack(new QueryCardTxnCallbackImpl(this,isRefresh));
        eventRequest.submit();
        // Hides the list and shows the spinner straight after submitting; the callback switches to
        // another view when results arrive.
        showProgressView();
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initTitlebar() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map params = new HashMap();
                params.put("mode","1");
                EventPublisherManager.getInstance().publishOriginalEvent("v_tqm_mainPage_back_click",params);
                // Skips all navigation when the activity is no longer active, though the click
                // event above has already been published.
                if(ActivityUtil.isActive(getActivity())){
                    Activity activity = getActivity();
                    if(activity instanceof TxnQueryMainActivity){
                        TxnQueryMainActivity mainActivity = (TxnQueryMainActivity)activity;
                        // Only when the main activity reports the "cardBag" source is a
                        // CardBagMessage posted on the default EventBus before the activity
                        // finishes.
                        if("cardBag".equals(mainActivity.getSourceType())){
                            CardBagMessage cardBagMessage = new CardBagMessage();
                            EventBus.getDefault().post(cardBagMessage);
                        }
                    }
                    activity.finish();
                }
            }
        };

        titleBar.setTitle("卡交易查询");
        titleBar.setLeftOperationBack("返回", clickListener);
        switchTv.setText("切换按时间查询");
        // The help icon appears only when the terminal parameter equals "1"; its URL is looked up
        // again on each tap, and a blank URL opens nothing while the click event is still
        // published.
        String helpSwitch = TermParamsUtil.getTxnHelpUrl(getTiApplication(), "cardTxnHelpAppSwitch");
        if(StringUtil.isNotBlank(helpSwitch) && "1".equals(helpSwitch)){
            View.OnClickListener helpClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String helpUrl = TermParamsUtil.getTxnHelpUrl(getTiApplication(), "cardTxnHelpAppSite");
                    if(StringUtil.isNotBlank(helpUrl)){
                        PageRouterModuleManager.openWithRoute(getActivity(), helpUrl, null);
                    }
                    Map params = new HashMap();
                    params.put("mode","1");
                    EventPublisherManager.getInstance().publishOriginalEvent("v_tqm_mainPage_help_click",params);
                }
            };
            titleBar.setRightOperationImg(R.drawable.com_instant_credit_help, helpClick);
        }
    }

    /**
     * Toggles the arrow between its open and closed look. A visible down arrow means the popup was
     * just shown, so the up arrow appears; otherwise the down arrow returns, colored by
     * isFromScreen. It is called once after showing the popup and once from the dismiss listener.
     */
    public void initArrowUpDownView(){
        if(arrowDownIv.getVisibility() ==  View.VISIBLE){
            arrowDownIv.setVisibility(View.GONE);
            arrowUpIv.setVisibility(View.VISIBLE);
            arrowTv.setTextColor(ContextCompat.getColor(getActivity(),R.color.common_text_38));
        }else{
            arrowUpIv.setVisibility(View.GONE);
            if(isFromScreen){
                arrowTv.setTextColor(ContextCompat.getColor(getActivity(),R.color.common_text_38));
                arrowDownIv.setImageResource(R.drawable.com_tqm_arrow_down_blue_icon);
            }else{
                arrowTv.setTextColor(ContextCompat.getColor(getActivity(),R.color.common_text_33));
                arrowDownIv.setImageResource(R.drawable.com_tqm_arrow_down_gray_icon);
            }
            arrowDownIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the header to the unfiltered look and clears the popup inputs; it does not replace
     * recordsRequest, so a later queryAll still sends the last confirmed filter.
     */
    public void defaultArrowUpDown(){
        isFromScreen = false;
        resetRadioGroupStatus();
        arrowUpIv.setVisibility(View.GONE);
        arrowTv.setTextColor(ContextCompat.getColor(getActivity(),R.color.common_text_33));
        arrowDownIv.setImageResource(R.drawable.com_tqm_arrow_down_gray_icon);
        arrowDownIv.setVisibility(View.VISIBLE);
    }

    public void switchCardQuery(){
        FragmentActivity fragmentActivity = getActivity();
        if(fragmentActivity instanceof TxnQueryMainActivity){
            TxnQueryMainActivity mainActivity = (TxnQueryMainActivity)fragmentActivity;
            // Does nothing when the fragment is hosted by any other activity.
            mainActivity.switchQueryTxnFragment(mainActivity.TAG_TQM_QUERY);
        }
    }

    /**
     * Overwrites the footer's load-more label with the given text.
     */
    public void setNoLoadMoreText(String value){
        PullListViewFooter footerView = refresh_layout.getFooterView();
        TextView textView = (TextView)footerView.findViewById(R.id.xlistview_footer_loadmore_tv);
        textView.setText(value);
    }

    public void showFilterPopupWindowLocation(){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N ){
            fliterPopupWindow.showAsDropDown(filterLay);
        }else if(Build.VERSION.SDK_INT == Build.VERSION_CODES.N ){
            // On API 24 showAsDropDown misplaces the popup, so position it explicitly below filterLay
            int[] location = new int[2];
            filterLay.getLocationOnScreen(location);
            int y = location[1] + filterLay.getHeight();
            fliterPopupWindow.showAtLocation(getView(), Gravity.NO_GRAVITY, 0, y);
        }else{
            fliterPopupWindow.showAsDropDown(filterLay);
        }
        // Flips the arrow to its open state after the popup is shown, whichever branch placed it.
        initArrowUpDownView();
    }

    private void initFliterPopupWindow(){
            // Runs first because initCardFlowLayout below needs accountTxnFieldDefine.
            analysisTxnFieldDefineSet();
        View fliterView = getActivity().getLayoutInflater().inflate(R.layout.tqm_card_fliter_popupwindow, null);
        sureButton = (Button)fliterView.findViewById(R.id.tqm_fliter_sure_btn);
        resetButton = (Button)fliterView.findViewById(R.id.tqm_fliter_reset_btn);
        cardFilterEdit = (EditText)fliterView.findViewById(R.id.filter_cardNo_edit);
        filterCardRg = (TagFlowLayout)fliterView.findViewById(R.id.rg_select_card);
        LinearLayout view = (LinearLayout)fliterView.findViewById(R.id.filter_cardType);
        TextView textView = (TextView)fliterView.findViewById(R.id.filter_cardType_tv);
        initCardFlowLayout(accountTxnFieldDefine,view,textView);
        fliterPopupWindowShadow = (LinearLayout)fliterView.findViewById(R.id.tqm_fliter_popupwindow_shadow);
        // Passing true makes the popup focusable, so the tail-number field can take keyboard
        // input.
        fliterPopupWindow = new PopupWindow(fliterView,RadioGroup.LayoutParams.MATCH_PARENT,RadioGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background together with outside touch lets a tap outside the popup dismiss
        // it.
        fliterPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        fliterPopupWindow.setOutsideTouchable(true);
        fliterPopupWindow.setTouchable(true);
        fliterPopupWindow.setAnimationStyle(R.style.Animations_TopPush);
        fliterPopupWindow.update();
        // Every dismissal, whether from an outside tap or from dismissFliterPopupWindow, sends the
        // arrow back to its closed look.
        fliterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                initArrowUpDownView();
            }
        });
    }

    /**
     * With no account definition the card-type section is hidden and cardKeys, cardValues and
     * cardTagAdapter stay null. Otherwise it shows the definition's alias as the section title and
     * lists the option values as tags.
     */
    private void initCardFlowLayout(TxnFieldDefine txnFieldDefine,LinearLayout view,TextView textView){
        if(txnFieldDefine == null){
            view.setVisibility(View.GONE);
            return;
        }
        textView.setText(txnFieldDefine.getFieldNameAlias());
        Map<String, String> options = txnFieldDefine.getOptions();
        cardKeys = new ArrayList<>();
        cardValues = new ArrayList<>();
        if(MapUtil.isNotEmpty(options)){
            Set<Map.Entry<String, String>> entries = options.entrySet();
            for(Map.Entry<String, String> entry : entries){
                String key = entry.getKey();
                String value = entry.getValue();
                cardKeys.add(key);
                cardValues.add(value);
            }
        }
        // Tags display cardValues, while the filter request sends the key at the same index from
        // cardKeys.
        cardTagAdapter = new OptionalTxnTagAdapter(getActivity().getApplication(),cardValues);
        filterCardRg.setAdapter(cardTagAdapter);
        filterCardRg.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Keep the current tag selected when it is tapped again
                if(currentSelectedCard == position){
                    cardTagAdapter.setSelectedList(position);
                }
                // Records the tapped index for getFilterTypeAndStateData. Example: cardKeys
                // ["A","B"] and a tap on the second tag sends account "B" on confirm.
                currentSelectedCard = position;
                return true;
            }
        });
        filterCardRg.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

            }
        });
        // Selects the first option by default, matching currentSelectedCard's starting value of 0.
        cardTagAdapter.setSelectedList(0);
    }

    public void dismissFliterPopupWindow(){
        if(fliterPopupWindow != null){
            fliterPopupWindow.dismiss();
        }
    }

    /**
     * Clears the tail-number field and selects the first tag again; the adapter check covers the
     * case where no account definition built one.
     */
    public void resetRadioGroupStatus(){
        cardFilterEdit.setText("");
        currentSelectedCard = 0;
        if(cardTagAdapter != null){
            cardTagAdapter.setSelectedList(0);
        }
    }

    /**
     * Builds a fresh request from the popup inputs, stores it, submits it and publishes a click
     * event with the same parameters. A blank tail number is left out after trimming, and account
     * is sent only when options exist.
     */
    public void getFilterTypeAndStateData(){
        Map filterParams = new HashMap();
        recordsRequest = new GetTxnStatsRecordsRequest();
        String cardTailNo = StringUtil.trim(cardFilterEdit.getText().toString());
        if(StringUtil.isNotBlank(cardTailNo)){
            filterParams.put("cardTailNo",cardTailNo);
        }
        if(CollectionUtil.isNotEmpty(cardKeys)){
            filterParams.put("account",cardKeys.get(currentSelectedCard));
        }
        recordsRequest.setQueryParams(filterParams);
        queryBatchTxn(recordsRequest);
        // Copies the filter map before adding "mode", so the submitted query parameters stay free
        // of that key.
        Map eventParams = new HashMap(filterParams);
        eventParams.put("mode","1");
        EventPublisherManager.getInstance().publishOriginalEvent("v_tqm_mainPage_screen_sure_click",eventParams);
    }


    public TxnCardListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(TxnCardListAdapter adapter) {
        this.adapter = adapter;
    }

    public void showListView(){
        com_list_view.setVisibility(View.VISIBLE);
        com_common_handledata_layout.setVisibility(View.GONE);
    }

    /**
     * The list is hidden, not cleared, so its old rows come back when showListView is called.
     */
    public void showProgressView(){
        com_list_view.setVisibility(View.GONE);
        com_common_handledata_layout.setVisibility(View.VISIBLE);
        com_common_handledata_layout.showProgressView();
    }

    public void showNoDataView(){
        com_list_view.setVisibility(View.GONE);
        com_common_handledata_layout.setVisibility(View.VISIBLE);
        com_common_handledata_layout.showNoDataView();
        // Uses the plain empty template; showScreenNoDataView uses the filtered-empty one. Both
        // insert the month span.
        com_common_handledata_layout.setComNoDataTv(StringUtil.formatString(noDataText,getMonthSpan()));
        com_common_handledata_layout.setComNoDataIv(R.drawable.com_common_card_default_nodata);
    }

    public void showScreenNoDataView(){
        com_list_view.setVisibility(View.GONE);
        com_common_handledata_layout.setVisibility(View.VISIBLE);
        com_common_handledata_layout.showScreenNoDataView();
        com_common_handledata_layout.setComScreenNoDataTv(StringUtil.formatString(screenNoDataText,getMonthSpan()));
        com_common_handledata_layout.setComScreenNoDataIv(R.drawable.com_common_card_default_screennodata);
    }

    /**
     * The month span stored under "txn_field_month", or 3 when none is set.
     */
    private int getMonthSpan(){
        Object month = aposContext.getAppContext().getAttribute("txn_field_month");
        // Unboxes the stored Integer.
        return month == null ? 3 : (int)month;
    }

    public void showNetErrorView(){
        com_list_view.setVisibility(View.GONE);
        com_common_handledata_layout.setVisibility(View.VISIBLE);
        com_common_handledata_layout.showNetErrorView();
    }


    public ListView getTqm_txn_list_lv() {
        return tqm_txn_list_lv;
    }

    /**
     * Exposed so the callback and controllers can control pull and load-more state and the footer.
     */
    public PullToRefreshLayout getRefresh_layout() {
        return refresh_layout;
    }

    public GetTxnStatsRecordsRequest getRecordsRequest() {
        return recordsRequest;
    }

    /**
     * Lets outside code replace the request that queryAll reuses on the next resume.
     */
    public void setRecordsRequest(GetTxnStatsRecordsRequest recordsRequest) {
        this.recordsRequest = recordsRequest;
    }

    /**
     * Returns the injected time-format resource string for the code that formats list rows.
     */
    public String getDateStr() {
        return dateStr;
    }
}
