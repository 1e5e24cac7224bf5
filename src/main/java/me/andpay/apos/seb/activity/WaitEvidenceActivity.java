/*
 * Shows the result page after a merchant business-expansion submission, in one of two modes picked
 * by ExpandBusinessContext.isModify(). In the rejected mode it lists the memo reasons and progress
 * steps and offers to edit the data. In the pending mode it shows an in-review panel; outside the
 * real-name certification flow it also refreshes the user status behind a loading dialog. onStart
 * and publishPageStopEvent share traceNo and startTime to report a page-view event and its
 * duration. The close button and the back key both publish the stop event before advancing the
 * flow with "finish". The bank-info handlers store results under the application-context keys that
 * SupportBanksActivity reads as its local cache.
 */
package me.andpay.apos.seb.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.andpay.ac.term.api.base.BankInfo;
import me.andpay.ac.term.api.cif.PartyApplyInfo;
import me.andpay.ac.term.api.open.D0StlOpenParas;
import me.andpay.ac.term.api.open.QueryCnapsBankCond;
import me.andpay.ac.term.api.open.T0StlOpenParas;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.model.RefreshBottomBarInfo;
import me.andpay.apos.kam.util.UUIDUtil;
import me.andpay.apos.scm.callback.impl.GetUserStatusCallbackImpl;
import me.andpay.apos.seb.adapter.SebProgressAdapter;
import me.andpay.apos.seb.event.WaitEvidenceEventControl;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.seb.model.SebProgressModelGenerator;
import me.andpay.apos.seb.util.SebUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.seb_submit_success_layout)
public class WaitEvidenceActivity extends SebBaseActivity {

    /**
     * Button clicks on this and returnButton are routed to WaitEvidenceEventControl without a form
     * bean.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class,
            type = EventDelegate.DelegateType.eventController,
            toEventController = WaitEvidenceEventControl.class, isNeedFormBean = false)
    @InjectView(R.id.seb_submit_success_btn)
    private Button seb_submit_success_btn;

    @InjectView(R.id.seb_submit_titlebar)
    public TiTitleBar titleBar;

    @InjectView(R.id.biz_submit_detail_text)
    public TextView detailView;

    @InjectView(R.id.biz_submit_error_text)
    public TextView errorText;

    @EventDelegate(delegateClass = View.OnClickListener.class,
            type = EventDelegate.DelegateType.eventController,toEventController = WaitEvidenceEventControl.class, isNeedFormBean = false)
    @InjectView(R.id.biz_submit_success_return_btn)
    public Button returnButton;

    @InjectView(R.id.seb_submit_rl)
    private View seb_submit_rl;

    @InjectView(R.id.seb_submit_scroll)
    private View seb_submit_scroll;

    @InjectView(R.id.seb_progress_listview)
    private ListView listview;

    /**
     * Loading dialog for the status refresh; created in refreshUserStatus and cancelled by either
     * refresh callback.
     */
    private CommonDialog commonDialog;

    @Override
    public void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        initTitleBar();
        // The title bar mode must be set before the reason text, though both read the same
        // isModify flag.
        changeToShowReasonActivity();
    }

    private void initTitleBar() {
        OnPublishEventClickListener publishListener = new OnPublishEventClickListener("goBack",
                getClass().getName(), new OnPublishEventClickListener.OnRealClickListener() {
            @Override
            public void doClick(View view) {
                publishPageStopEvent();
                TiFlowControlImpl.instanceControl().nextSetup(WaitEvidenceActivity.this,"finish");
            }
        });
        ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(
                ExpandBusinessContext.class);
        // Rejected mode: scrolling detail, progress list and a close icon, with the return button
        // relabelled to edit the data.
        if(expandBusinessContext.isModify()){
            seb_submit_rl.setVisibility(View.GONE);
            seb_submit_scroll.setVisibility(View.VISIBLE);
            listview.setVisibility(View.VISIBLE);
            titleBar.setTitle("审核驳回");
            titleBar.setLeftOperationImg(R.drawable.com_navtop_close_img, publishListener);
            detailView.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.VISIBLE);
            returnButton.setText("修改资料");
            returnButton.setVisibility(View.VISIBLE);

            SebProgressAdapter sebProgressAdapter = new SebProgressAdapter(this, 1, SebProgressModelGenerator.generateSebEvidenceProgressModelList(expandBusinessContext));
            listview.setAdapter(sebProgressAdapter);
        } else {
            seb_submit_rl.setVisibility(View.VISIBLE);
            seb_submit_scroll.setVisibility(View.GONE);
            listview.setVisibility(View.GONE);
            titleBar.setTitle("审核中");
            titleBar.setTitleBarBackground(R.color.common_background_1);
            detailView.setVisibility(View.GONE);
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setTitleTextColor(getResources().getColorStateList(R.color.common_text_4));
            // In the real-name certification flow the button only confirms and no status refresh
            // runs; in other flows the status is refreshed first.
            if (TiFlowControlImpl.instanceControl().getCurrentFlowName().equals("seb_expand_real_name_certification_flow")){
                returnButton.setText("确定");
            }else {
                returnButton.setText("返回");
                refreshUserStatus();
            }
        }
    }

    public void refreshUserStatus() {
        commonDialog = new CommonDialog(this, "正在加载数据...");
        if (commonDialog!=null){
            commonDialog.show();
        }
        EventRequest request = this.generateSubmitRequest(this);
        request.open("/scm/refreshUserStatus.action", "refreshUserStatus", EventRequest.Pattern.async);
        // The async result reaches onRefreshUserStatus or onRefreshUserStatusFailed through
        // GetUserStatusCallbackImpl.
        request.callBack(new GetUserStatusCallbackImpl(this));
        request.submit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed (true) after the same stop-event and finish steps as the close
            // button; other keys go to the default handling.
            case KeyEvent.KEYCODE_BACK:
                publishPageStopEvent();
                TiFlowControlImpl.instanceControl().nextSetup(WaitEvidenceActivity.this,"finish");
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    private void changeToShowReasonActivity() {
        ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
        // Joins the memo lines with newlines and no trailing one, so ["a","b"] becomes "a\nb". In
        // rejected mode with no memo, the error text visibility is left as the layout sets it.
        if(expandBusinessContext.isModify()){
            StringBuffer sb = new StringBuffer();
            String[] memoArr = expandBusinessContext.getMemo();
            if(memoArr != null && memoArr.length > 0){
                for (int i = 0; i < memoArr.length; i++) {
                    sb.append(memoArr[i]);
                    if(i != memoArr.length -1){
                        sb.append("\n");
                    }
                }
                errorText.setText(sb.toString());
                errorText.setVisibility(View.VISIBLE);
            }
        } else {
            errorText.setVisibility(View.GONE);
        }
    }

    public void prepareBanksInfo(){
        ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
        // One settlement list is prefetched, with D0 taking priority over T0 and fast settlement
        // as the fallback. The settlement account's bank icon is queried as well.
        if (expandBusinessContext.isOpenD0()) {
            SebUtil.prepareD0SupportBanksInfo(WaitEvidenceActivity.this, 1, null);
        }else if (expandBusinessContext.isT0SettleFlag()){
            SebUtil.prepareT0SupportBanksInfo(WaitEvidenceActivity.this, 0, null);
        }else {
            SebUtil.prepareFastSupportBanksInfo(WaitEvidenceActivity.this, 0);
        }
        QueryCnapsBankCond cond = new QueryCnapsBankCond();
        cond.setCardNo(expandBusinessContext.getSettleAccountNo());
        SebUtil.getBankSimpleNameAndIcon(WaitEvidenceActivity.this, 0, cond);
    }

    /**
     * These three handlers fill the application-context cache that
     * SupportBanksActivity.loadBankListFromLocal checks before going to the server.
     */
    public void onGetT0ParametersSuccess(T0StlOpenParas paras){
        getAppContext().setAttribute("sebT0SettlementParas",paras);
    }

    public void onGetD0ParametersSuccess(D0StlOpenParas paras){
        getAppContext().setAttribute("sebD0SettlementParas",paras);
    }

    public void onGetFastSettlementBankStr(String personalBanks,String merchantBanks)
    {
        getAppContext().setAttribute("sebPersonalFastBanks",personalBanks);
        getAppContext().setAttribute("sebMerchantFastBanks",merchantBanks);
    }

    public void onParseBankInfo(List<BankInfo> bankInfoList)
    {
        // Null or empty results leave the stored icon unchanged; otherwise only the first entry's
        // icon is used.
        if (bankInfoList == null || bankInfoList.size() == 0)
        {
            return;
        }

        BankInfo bankInfo = bankInfoList.get(0);
        ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
        expandBusinessContext.setSettleAccountPrimaryBankIcon(bankInfo.getIcon());
    }

    public void onRefreshUserStatus(PartyApplyInfo  info){
        if (commonDialog!=null){
            commonDialog.cancel();
        }
        // The return button is shown only after a successful refresh; a failure just dismisses the
        // dialog.
        returnButton.setVisibility(View.VISIBLE);
    }

    public void onRefreshUserStatusFailed(String errorInfo){
        if (commonDialog!=null){
            commonDialog.cancel();
        }
    }

    /**
     * Calendar is lenient by default, so the day can go out of range: 3 January minus 5 days rolls
     * back to 29 December of the previous year. getDateAfter rolls forward the same way.
     */
    private static Date getDateBefore(Date date, int day) {
        Calendar now = Calendar.getInstance();
        now.setTime(date);
        now.set(Calendar.DATE, now.get(Calendar.DATE) - day);
        return now.getTime();
    }

    private static Date getDateAfter(Date date, int day) {
        Calendar now = Calendar.getInstance();
        now.setTime(date);
        now.set(Calendar.DATE, now.get(Calendar.DATE) + day);
        return now.getTime();
    }

    /**
     * Set in onStart and read by publishPageStopEvent to pair the start and stop events and
     * compute the duration.
     */
    private String traceNo = null;
    private long startTime = 0;



    @Override
    public void onStart() {
        super.onStart();

        // A new trace number and start time on every start, so each visit is reported as its own
        // page view.
        traceNo = UUIDUtil.getUUID();
        startTime = System.currentTimeMillis();
        ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(
                ExpandBusinessContext.class);
        if (expandBusinessContext == null) {
            return;
        }
        if (expandBusinessContext.isModify()) {
            EventPublisherManager.getInstance().publishActivityStartEvent("saeDetailPage",traceNo,startTime);
        } else {
            EventPublisherManager.getInstance().publishActivityStartEvent("saeResultPage",traceNo,startTime);
        }
    }

    public void publishPageStopEvent() {
        long stopTime = System.currentTimeMillis();
        // Time since the last onStart; if the stop event is published before any start, startTime
        // is still 0.
        long during = stopTime - startTime;
        ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(
                ExpandBusinessContext.class);
        if (expandBusinessContext == null) {
            return;
        }
        if (expandBusinessContext.isModify()) {
            EventPublisherManager.getInstance().publishActivityStopEvent("saeDetailPage",traceNo,stopTime,during);
        } else {
            EventPublisherManager.getInstance().publishActivityStopEvent("saeResultPage",traceNo,stopTime,during);
        }
    }

    /**
     * Posts a bottom-bar status of "1" on the EventBus, logs the return-button click on the result
     * page, then ends the flow step with "finish".
     */
    public void onRefreshPartySuccess(){
        RefreshBottomBarInfo refreshBottomBarInfo = new RefreshBottomBarInfo();
        refreshBottomBarInfo.setStatus("1");
        EventBus.getDefault().post(refreshBottomBarInfo);
        EventPublisherManager.getInstance().publishViewOnClickEvent("saeResultPage", "returnBtn");
        TiFlowControlImpl.instanceControl().nextSetup(WaitEvidenceActivity.this, "finish");
    }

    private String getDefautMemo(){
        return "将于24小时内审核处理，请耐心等待";
    }

    private String getMeno(PartyApplyInfo info){
        return "将于24小时内审核处理，请耐心等待";
    }
}
