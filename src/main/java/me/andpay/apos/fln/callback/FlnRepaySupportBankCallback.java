/*
 * Delivers the supported-bank query response for repayment, or an error message when the query
 * fails.
 */
package me.andpay.apos.fln.callback;

import me.andpay.ac.term.api.nglcs.service.repay.QueryFastDdpSupportedBankResponse;

public interface FlnRepaySupportBankCallback {

    void querySupportedBankSuccess(QueryFastDdpSupportedBankResponse response);

    void querySupportedBankFail(String errorMsg);

}
