/*
 * Acts only on payment-info query results, routing them to a loan-detail activity, a new-loan
 * fragment or a repay helper, whichever the constructor received; the loan, history and agreement
 * events are accepted and ignored. A successful payment query hands the result to the activity's
 * or the helper's submitTransferInfo, while a failure is passed on to all three kinds of receiver,
 * each in its own way.
 */
package me.andpay.apos.fln.callback.impl;

import java.util.List;

import me.andpay.ac.term.api.nglcs.domain.applicant.LoanRecord;
import me.andpay.ac.term.api.nglcs.service.agreement.QueryAgreementResponse;
import me.andpay.ac.term.api.nglcs.service.repay.QueryPaymentResult;
import me.andpay.ac.term.api.nglcs.service.scenario.AgreementConfig;
import me.andpay.apos.common.webview.util.RepayHelper;
import me.andpay.apos.fln.activity.FlnLoanDetailActivity;
import me.andpay.apos.fln.callback.ApplyLoanCallback;
import me.andpay.apos.fln.fragment.NewLoanFragment;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.mvc.support.TiFragment;
import me.andpay.timobileframework.util.LogUtil;

@CallBackHandler
public class QueryLoanAgrCallbackImpl implements ApplyLoanCallback {

    private TiActivity tiActivity;
    private TiFragment tiFragment;
    private RepayHelper repayHelper;

    public QueryLoanAgrCallbackImpl(TiFragment tiFragment) {
        this.tiFragment = tiFragment;
    }

    public QueryLoanAgrCallbackImpl(TiActivity tiActivity) {
        this.tiActivity = tiActivity;
    }

    public QueryLoanAgrCallbackImpl(RepayHelper repayHelper) {
        this.repayHelper = repayHelper;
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
        // instanceof is false for null, so an instance built with a fragment or helper skips this;
        // a fragment gets nothing on success.
        if (tiActivity instanceof FlnLoanDetailActivity) {
            ((FlnLoanDetailActivity) tiActivity).submitTransferInfo(response);
        }

        if (repayHelper != null) {
            repayHelper.submitTransferInfo(response);
        }

        // The response is logged as pretty JSON under LOAN_TAG for every success, whether or not
        // any receiver matched.
        LogUtil.d("LOAN_TAG", "queryPaymentResult:   " + JacksonSerializer.newPrettySerializer()
                .serializeAsString(response));
    }

    @Override
    public void queryPaymentInfoFail(String message) {
        // The fragment ignores the message: it closes its progress dialog and re-queries applicant
        // info with the flag true.
        if (tiFragment instanceof NewLoanFragment) {
            NewLoanFragment fragment = (NewLoanFragment) tiFragment;
            fragment.dismissProgressDialog();
            fragment.queryApplicantInfo(true);
        }
        if (tiActivity instanceof FlnLoanDetailActivity) {
            ((FlnLoanDetailActivity) tiActivity).queryPaymentInfoFail(message);
        }

        if (repayHelper != null) {
            repayHelper.queryInfoFail(message);
        }
    }

    @Override
    public void queryLoanAgreementSuccess(QueryAgreementResponse response, AgreementConfig agreementConfig) {

    }

    @Override
    public void queryLoanAgreementFail(String message) {

    }
}
