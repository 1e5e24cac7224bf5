/*
 * Delivers party amount quota info on success, or a message on failure.
 */
package me.andpay.apos.scm.callback;

import me.andpay.ac.term.api.rcs.PartyTxnAmtQuotaInfo;

public interface QuotaRateCallback {
    void obatainSuccess(PartyTxnAmtQuotaInfo partyTxnAmtQuotaInfo);
    void obtainFaild(String message);
}
