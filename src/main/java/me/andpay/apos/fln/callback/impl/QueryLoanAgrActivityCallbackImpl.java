/*
 * Opens the loan agreement returned by an agreement query as a web page, and reports a failed
 * query; every other ApplyLoanCallback event is accepted and ignored. The instance is built with
 * either a cashing presenter or an activity, and each handler checks the presenter first, falling
 * back to the activity only when it is a FlnLoanDetailActivity. On success the progress dialog is
 * closed and startShowAgreement packs the agreement config and the JSON-serialized response into
 * an Intent for FlnWebActivity.
 */
package me.andpay.apos.fln.callback.impl;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.nglcs.domain.applicant.LoanRecord;
import me.andpay.ac.term.api.nglcs.service.agreement.QueryAgreementResponse;
import me.andpay.ac.term.api.nglcs.service.repay.QueryPaymentResult;
import me.andpay.ac.term.api.nglcs.service.scenario.AgreementConfig;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.fln.activity.FlnLoanDetailActivity;
import me.andpay.apos.fln.activity.FlnWebActivity;
import me.andpay.apos.fln.callback.ApplyLoanCallback;
import me.andpay.apos.fln.contract.FlnCashingContract;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.PropertiesUtil;

/**
 * 在 activity 中查看申请协议
 */
@CallBackHandler
public class QueryLoanAgrActivityCallbackImpl implements ApplyLoanCallback {

    /**
     * Set by the activity constructor; it is only acted on when it is a FlnLoanDetailActivity.
     */
    private TiActivity tiActivity;

    /**
     * Set by the presenter constructor; it also supplies the activity used to launch pages and
     * show toasts.
     */
    private FlnCashingContract.Presenter flnCashingPresenter;

    public QueryLoanAgrActivityCallbackImpl(TiActivity tiActivity) {
        this.tiActivity = tiActivity;
    }

    public QueryLoanAgrActivityCallbackImpl(FlnCashingContract.Presenter flnCashingPresenter) {
        this.flnCashingPresenter = flnCashingPresenter;
    }

    @Override
    public void applyLoanSuccess() {

    }

    @Override
    public void applyLoanFail(String message) {

    }

    @Override
    public void queryLoanHistorySuccess(List<LoanRecord> loanRecords) {

    }

    @Override
    public void queryLoanHistoryFail() {

    }

    @Override
    public void queryPaymentInfoSuccess(QueryPaymentResult response) {

    }

    @Override
    public void queryPaymentInfoFail(String message) {

    }

    @Override
    public void queryLoanAgreementSuccess(QueryAgreementResponse response, AgreementConfig agreementConfig) {
        if (flnCashingPresenter != null) {
            flnCashingPresenter.dismissProgressDialog();
            startShowAgreement(flnCashingPresenter.getCashActivity(), agreementConfig, response);
        } else if (tiActivity != null && tiActivity instanceof FlnLoanDetailActivity) {
            ((FlnLoanDetailActivity) tiActivity).dismissCommonDialog();
            // The detail activity itself is the launching context here, so the web page opens on
            // top of it.
            startShowAgreement(tiActivity, agreementConfig, response);
        }
    }

    /**
     * Expects a non-null config, as its getters are read unconditionally; the web activity
     * receives type, title, host, url and data extras.
     */
    private void startShowAgreement(Activity activity, AgreementConfig config,
                                    QueryAgreementResponse response) {
        String jsonDataStr = JacksonSerializer.newPrettySerializer()
                .serializeAsString(QueryAgreementResponse.class, response);

        Intent intent = new Intent(activity, FlnWebActivity.class);
        intent.putExtra("type", config.getAgreementType());
        intent.putExtra("title", config.getAgreementName());
        // The host comes from app properties under protocol_http_host, not from the agreement
        // config, so every agreement shares it.
        intent.putExtra("host",
                PropertiesUtil.getStringValue("protocol_http_host"));
        intent.putExtra("url", config.getAgreementUrl());
        intent.putExtra("data", jsonDataStr);
        activity.startActivity(intent);
    }

    @Override
    public void queryLoanAgreementFail(String message) {
        if (flnCashingPresenter != null) {
            flnCashingPresenter.dismissProgressDialog();
            ToastTools.centerToast(flnCashingPresenter.getCashActivity(), "获取协议数据失败，请稍后重试");
        } else if (tiActivity != null && tiActivity instanceof FlnLoanDetailActivity) {
            FlnLoanDetailActivity activity = (FlnLoanDetailActivity) tiActivity;
            activity.dismissCommonDialog();
            ToastTools.centerToast(activity, "获取协议数据失败，请稍后重试");
        }
        // The analytics event is published after either branch, and even when neither matched,
        // such as an activity that is not a FlnLoanDetailActivity, in which case no dialog is
        // closed and no toast appears.
        Map<String, String> values = new HashMap<String, String>();
        values.put("message", "获取协议数据失败，请稍后重试");
        EventPublisherManager.getInstance().publishOriginalEvent(
                "u_fln_loanAgreementPage_loadProtocolData_failed", values);
    }
}
