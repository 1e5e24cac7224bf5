/*
 * Reports two requests: fetching an application's detail and submitting an application. Failures
 * arrive on separate paths for a failed detail lookup, server errors and network errors.
 */
package me.andpay.apos.seb.callback;

import me.andpay.ac.term.api.open.ApplyPartyResponse;
import me.andpay.ac.term.api.open.PartyApplyDetail;

public interface RequestEvidenceCallback {
    public void getPartyApplyDetailSuccess(PartyApplyDetail partyApplyDetail);
    public void submitPartyApplySuccess(ApplyPartyResponse applyPartyResponse);
    /**
     * A failed detail lookup carries a boolean flag along with its message.
     */
    public void getPartyApplyDetailFailed(String failed, boolean isSupportLite);
    public void serverSystemError(String errMsg);
    public void networkError(String errMsg);
}
