/*
 * Reports two repayment queries: the repayment detail and the extra fees. Each has a success hook
 * taking its response and a failure hook taking an error message.
 */
package me.andpay.apos.fln.callback;

import me.andpay.ac.term.api.nglcs.service.repay.QueryExtraFeeResponse;
import me.andpay.ac.term.api.nglcs.service.repay.QueryRepayDetailResponse;

public interface QueryLoanDetailCallback {

    void queryDetailSucess(QueryRepayDetailResponse queryRepayDetailResponse);

    void queryDetailFail(String errorMsg);

    void queryRepayFeeSuccess(QueryExtraFeeResponse queryExtraFeeResponse);

    void queryRepayFeeFail(String errorMsg);

}
