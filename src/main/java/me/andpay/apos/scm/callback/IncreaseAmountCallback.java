/*
 * Reports a quota index query result or error, and either a raise result or a separate error
 * message.
 */
package me.andpay.apos.scm.callback;

import me.andpay.ac.term.api.cif.RaiseQuotaIndexResponse;
import me.andpay.ac.term.api.raiseQuota.RaiseQuotaResp;

public interface IncreaseAmountCallback {

    void querySuccess(RaiseQuotaIndexResponse indexResponse);

    void queryError(String message);

    void raiseSuccess(RaiseQuotaResp raiseResp);

    void getError(String message);
}
