/*
 * Relays repayment-detail and extra-fee query results to whichever receiver the instance was built
 * with, a loan-detail presenter or a repay helper. Each constructor fills only one of the two
 * fields, so the other stays null and the null checks pick the target.
 */
package me.andpay.apos.fln.callback.impl;

import me.andpay.ac.term.api.nglcs.service.repay.QueryExtraFeeResponse;
import me.andpay.ac.term.api.nglcs.service.repay.QueryRepayDetailResponse;
import me.andpay.apos.common.webview.util.RepayHelper;
import me.andpay.apos.fln.callback.QueryLoanDetailCallback;
import me.andpay.apos.fln.contract.FlnLoanDetailContract;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class QueryDetailCallbackImpl implements QueryLoanDetailCallback {

    private FlnLoanDetailContract.Presenter flnLoanDetailPresenter;
    private RepayHelper repayHelper;

    /**
     * Use this constructor when results should update the loan-detail screen; it is the only way
     * fee results get delivered.
     */
    public QueryDetailCallbackImpl(FlnLoanDetailContract.Presenter flnLoanDetailPresenter) {
        this.flnLoanDetailPresenter = flnLoanDetailPresenter;
    }

    public QueryDetailCallbackImpl(RepayHelper repayHelper) {
        this.repayHelper = repayHelper;
    }

    @Override
    public void queryDetailFail(String message) {
        if (flnLoanDetailPresenter != null) {
            flnLoanDetailPresenter.queryLoanDetailFail(message);
        }
        if (repayHelper != null) {
            repayHelper.queryInfoFail(message);
        }
    }

    @Override
    public void queryDetailSucess(QueryRepayDetailResponse response) {
        if (flnLoanDetailPresenter != null) {
            flnLoanDetailPresenter.queryLoanDetailSuccess(response);
        }
        if (repayHelper != null) {
            repayHelper.querySuccess(response);
        }
    }

    @Override
    public void queryRepayFeeSuccess(QueryExtraFeeResponse response) {
        // Fee results go only to the presenter, so an instance built with a repay helper drops
        // them without any notice.
        if (flnLoanDetailPresenter != null) {
            flnLoanDetailPresenter.queryRepayFeeSuccess(response);
        }
    }

    @Override
    public void queryRepayFeeFail(String message) {
        if (flnLoanDetailPresenter != null) {
            flnLoanDetailPresenter.queryRepayFeeFail(message);
        }
    }
}
