/*
 * Shows one detailed section of a credit report: credit card records, loan records or query
 * history, chosen by the integer "type" intent extra. On creation it reads a stored credit id from
 * app config, sets up an expandable list, then submits one asynchronous request to the PCR action
 * while a loading dialog is shown. PCRCallbackImpl reports the outcome back through the matching
 * success or fail method. Each success method turns record titles into groups, and the record
 * lists under them into children, for ReportExpandAdapter. Each fail method swaps the list for a
 * no-data view.
 */
package me.andpay.apos.cordova.creditinvest.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.pcr.PCRAccessRecord;
import me.andpay.ac.term.api.pcr.PCRCreditCardRecord;
import me.andpay.ac.term.api.pcr.PCRLoanRecord;
import me.andpay.ac.term.api.pcr.QueryPCRAccessRecordTermCond;
import me.andpay.ac.term.api.pcr.QueryPCRCardCreditRecordTermCond;
import me.andpay.ac.term.api.pcr.QueryPCRLoanRecordTermCond;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.cordova.creditinvest.adapter.ReportExpandAdapter;
import me.andpay.apos.cordova.creditinvest.callback.impl.PCRCallbackImpl;
import me.andpay.apos.cordova.creditinvest.event.DetailReportEventController;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.credit_detail_report_layout)
public class DetailReportActivity extends AposBaseActivity {
    /**
     * Title bar whose left back button is wired in initTitleBar.
     */
    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;
    /**
     * Heading text, set in initData from the type.
     */
    @InjectView(R.id.detail_report_title_tv)
    private TextView titleContent;
    @InjectView(R.id.detail_report_expand_list_lay)
    private ExpandableListView expandableListView;
    @EventDelegate(delegateClass = TiCommonGetDataView.OperationListener.class,
            toEventController = DetailReportEventController.class)
    @InjectView(R.id.com_common_getdata_layout)
    public TiCommonGetDataView tiCommonGetDataView;
    /**
     * Container of the report list, made visible by success handlers and hidden by fail handlers.
     */
    @InjectView(R.id.rlyt_main)
    private RelativeLayout mainRlyt;

    /**
     * Group titles in display order; success handlers only append to it, never clear it.
     */
    private List<String> mGroups;

    /**
     * Children keyed by group title; LinkedHashMap keeps insertion order, so it matches mGroups.
     */
    private Map<String, List<String>> mChildren;

    private ReportExpandAdapter reportExpandAdapter;

    /**
     * Report section: 0 credit cards, 1 loans, 2 query history; stays 0 if the intent carries no
     * "type" extra.
     */
    private int type;

    /**
     * Credit id string read from app config; may be null or blank, in which case query conditions
     * carry no id.
     */
    private String creditId;

    /**
     * Replaced by every showProgressDialog call, so dismissProgressDialog only cancels the latest
     * dialog.
     */
    private CommonDialog commonDialog;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        initTitleBar();
        initData();
        initExpandListView();
        queryRecords();
    }

    private void initTitleBar() {
        View.OnClickListener backClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is published before finish so the back tap is recorded even
                // as the activity closes.
                EventPublisherManager.getInstance().
                        publishOriginalEvent("v_ci_queryDetailPage_titleBarBackBtn", null);
                DetailReportActivity.this.finish();
            }

        };
        titleBar.setTitle("查看详情");
        titleBar.setLeftOperationBack("返回", backClickListener);
    }

    private void initData() {
        // The config key joins user, party id and a fixed suffix, e.g. "u1" + "42" gives
        // "u142once_report_credit_id"; a null part concatenates as "null".
        String loginHisUser = (String) getAppConfig().getAttribute("login_his_user");
        String loginSelectPartyId = (String) getAppConfig().getAttribute("login_select_party_id");
        creditId = (String) getAppConfig().getAttribute(loginHisUser + loginSelectPartyId  + "once_report_credit_id");
        // Only an explicit extra changes type; a missing extra leaves it 0, and a present extra of
        // any other value keeps the heading unset.
        if (getIntent() != null && getIntent().hasExtra("type")) {
            type = getIntent().getIntExtra("type", -1);
            Map<String, String> eventData = new HashMap<String, String>();
            eventData.put("type", String.valueOf(type));
            EventPublisherManager.getInstance().publishOriginalEvent("p_ci_queryDetailPage", eventData);
            // Each case sets the heading text for its section.
            switch (type) {
                case 0:
                    titleContent.setText("信用卡记录");
                    break;
                case 1:
                    titleContent.setText("贷款记录");
                    break;
                case 2:
                    titleContent.setText("查询历史记录");
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Adapter and listener are registered before any query is sent, so results have a list to
     * fill.
     */
    private void initExpandListView() {
        mGroups = new ArrayList<String>();
        mChildren = new LinkedHashMap<String, List<String>>();
        reportExpandAdapter = new ReportExpandAdapter(this, mGroups, mChildren);
        expandableListView.setAdapter(reportExpandAdapter);
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                Map<String, String> eventData = new HashMap<String, String>();
                // The position sent is one-based: expanding the first group (position 0) sends
                // "1".
                eventData.put("position", String.valueOf(groupPosition + 1));
                eventData.put("type", String.valueOf(type));
                EventPublisherManager.getInstance().
                        publishOriginalEvent("v_ci_queryDetailPage_expandlistviewGroupExpand",eventData);
            }
        });
    }

    /**
     * Builds an async request whose action name and condition key depend on type, then submits it
     * and shows the loading dialog.
     */
    public void queryRecords() {
        EventRequest eventRequest = generateSubmitRequest(this);
        switch (type) {
            case 0:
                eventRequest.open("/pcr/PCRAction.action", "queryCardCreditRecords", EventRequest.Pattern.async);
                QueryPCRCardCreditRecordTermCond queryPCRCardCreditRecordTermCond = new QueryPCRCardCreditRecordTermCond();
                // A blank id is skipped; a non-numeric id makes Long.parseLong throw
                // NumberFormatException before anything is submitted.
                if (StringUtil.isNotBlank(creditId)) {
                    queryPCRCardCreditRecordTermCond.setCreditId(Long.parseLong(creditId));
                }
                eventRequest.getSubmitData().put("queryPCRCardCreditRecordTermCond", queryPCRCardCreditRecordTermCond);
                break;
            case 1:
                eventRequest.open("/pcr/PCRAction.action", "queryPCRLoanRecords", EventRequest.Pattern.async);
                QueryPCRLoanRecordTermCond queryPCRLoanRecordTermCond = new QueryPCRLoanRecordTermCond();
                if (StringUtil.isNotBlank(creditId)) {
                    queryPCRLoanRecordTermCond.setCreditId(Long.parseLong(creditId));
                }
                eventRequest.getSubmitData().put("queryPCRLoanRecordTermCond", queryPCRLoanRecordTermCond);
                break;
            case 2:
                eventRequest.open("/pcr/PCRAction.action", "queryPCRAccessRecords", EventRequest.Pattern.async);
                QueryPCRAccessRecordTermCond queryPCRAccessRecordTermCond = new QueryPCRAccessRecordTermCond();
                if (StringUtil.isNotBlank(creditId)) {
                    queryPCRAccessRecordTermCond.setCreditId(Long.parseLong(creditId));
                }
                eventRequest.getSubmitData().put("queryPCRAccessRecordTermCond", queryPCRAccessRecordTermCond);
                break;
            // Any other type value opens no action and adds no condition.
            default:
                break;
        }
        // The callback holds this activity and calls back into the matching success or fail method
        // below.
        eventRequest.callBack(new PCRCallbackImpl(this));
        eventRequest.submit();
        showProgressDialog();
    }

    /**
     * 开始请求动画
     */
    public void showProgressDialog() {
        // The dialog is shown only while the activity is not finishing; showing it on a closing
        // activity would fail.
        commonDialog = new CommonDialog(this, "正在加载...");
        if (commonDialog != null && !this.isFinishing()) {
            commonDialog.show();
        }
    }

    /**
     * 关闭动画
     */
    public void dismissProgressDialog() {
        // Cancels only if the activity is still alive.
        if (commonDialog != null && !this.isFinishing()) {
            commonDialog.cancel();
        }
    }

    /**
     * 信用卡记录查询成功
     *
     * @param pcrCreditCardRecord
     */
    public void queryCardCreditRecordsSuccess(PCRCreditCardRecord pcrCreditCardRecord) {
        // Swaps the no-data view out for the report list.
        mainRlyt.setVisibility(View.VISIBLE);
        tiCommonGetDataView.setVisibility(View.GONE);
        // Two groups, overdue then not overdue; titles come straight from the record.
        mGroups.add(pcrCreditCardRecord.getOverduedItemTitle());              //当前逾期状态的类别
        mGroups.add(pcrCreditCardRecord.getUnOverduedItemTitle());            //未逾期状态的类别
        // If both titles are equal, the second put replaces the first list, leaving one title in
        // mChildren but two in mGroups.
        mChildren.put(pcrCreditCardRecord.getOverduedItemTitle(), pcrCreditCardRecord.getOverduedCreditCardRecords());
        mChildren.put(pcrCreditCardRecord.getUnOverduedItemTitle(), pcrCreditCardRecord.getUnOverduedCreditCardRecords());
        // The same list and map objects are handed back, then notifyDataSetChanged redraws the
        // expandable list.
        reportExpandAdapter.setDatas(mGroups, mChildren);
        reportExpandAdapter.notifyDataSetChanged();

    }

    /**
     * 信用卡记录查询失败
     */
    public void queryCardCreditRecordsFail() {
        // Any failure shows the same no-data view; no error detail is displayed.
        mainRlyt.setVisibility(View.GONE);
        tiCommonGetDataView.setVisibility(View.VISIBLE);
        tiCommonGetDataView.showNoDataView();
    }

    /**
     * 贷款记录查询成功
     *
     * @param pcrLoanRecord
     */
    public void queryPCRLoanRecordsSuccess(PCRLoanRecord pcrLoanRecord) {
        mainRlyt.setVisibility(View.VISIBLE);
        tiCommonGetDataView.setVisibility(View.GONE);
        // Same two-group layout as the credit card handler, filled from loan records.
        mGroups.add(pcrLoanRecord.getOverduedItemTitle());              //当前逾期状态的类别
        mGroups.add(pcrLoanRecord.getUnOverduedItemTitle());            //未逾期状态的类别
        // Children are keyed by the same titles added to mGroups, so group i finds its list by
        // mGroups.get(i).
        mChildren.put(pcrLoanRecord.getOverduedItemTitle(), pcrLoanRecord.getOverduedLoanRecords());
        mChildren.put(pcrLoanRecord.getUnOverduedItemTitle(), pcrLoanRecord.getUnOverduedLoanRecords());
        reportExpandAdapter.setDatas(mGroups, mChildren);
        reportExpandAdapter.notifyDataSetChanged();
    }

    /**
     * 贷款记录查询失败
     */
    public void queryPCRLoanRecordsFail() {
        mainRlyt.setVisibility(View.GONE);
        tiCommonGetDataView.setVisibility(View.VISIBLE);
        tiCommonGetDataView.showNoDataView();
    }

    /**
     * 查询历史记录查询成功
     *
     * @param pcrAccessRecord
     */
    public void queryPCRAccessRecordsSuccess(PCRAccessRecord pcrAccessRecord) {
        // Query history has five groups in a fixed order: card approval, loan approval, post-loan
        // management, personal queries, others.
        mainRlyt.setVisibility(View.VISIBLE);
        tiCommonGetDataView.setVisibility(View.GONE);
        mGroups.add(pcrAccessRecord.getCreditCardApproveItemTitle());            //贷记卡审批类别
        mGroups.add(pcrAccessRecord.getLoanApproveItemTitle());                  //贷款审批
        mGroups.add(pcrAccessRecord.getPostLoanManagementItemTitle());           //贷后管理
        mGroups.add(pcrAccessRecord.getIndividualQueryItemTitle());              //个人查询
        mGroups.add(pcrAccessRecord.getOthersItemTitle());                       //其他查询
        // A repeated title among the five overwrites earlier children, while mGroups still lists
        // it once per occurrence.
        mChildren.put(pcrAccessRecord.getCreditCardApproveItemTitle(), pcrAccessRecord.getCreditCardApproves());
        mChildren.put(pcrAccessRecord.getLoanApproveItemTitle(), pcrAccessRecord.getLoanApproves());
        mChildren.put(pcrAccessRecord.getPostLoanManagementItemTitle(), pcrAccessRecord.getPostLoanManagements());
        mChildren.put(pcrAccessRecord.getIndividualQueryItemTitle(), pcrAccessRecord.getIndividualQuerys());
        mChildren.put(pcrAccessRecord.getOthersItemTitle(), pcrAccessRecord.getOthers());
        reportExpandAdapter.setDatas(mGroups, mChildren);
        reportExpandAdapter.notifyDataSetChanged();
    }

    /**
     * 查询历史记录查询失败
     */
    public void queryPCRAccessRecordsFail() {
        // Mirrors the other fail handlers: list hidden, no-data view shown.
        mainRlyt.setVisibility(View.GONE);
        tiCommonGetDataView.setVisibility(View.VISIBLE);
        tiCommonGetDataView.showNoDataView();
    }
}
