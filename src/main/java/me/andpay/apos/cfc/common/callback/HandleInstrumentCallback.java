/*
 * Result callbacks for instrument operations. Candidate list, attention, cancel attention and
 * modified list each have a success method and a failure method, and there is one network-error
 * method.
 */
package me.andpay.apos.cfc.common.callback;

import java.util.List;

import me.andpay.ac.term.api.cfc.CFCApp;

public interface HandleInstrumentCallback {
    void onGetCandidateListSuccess(List<CFCApp> cfcApps);

    void onGetCandidateListFailed(String errorMessage);

    void onNetworkError();

    void onAttentionInstrumentSuccess(String msg);

    void onAttentionInstrumentFailed(String errorMessage);

    void onCancelAttentionInstrumentSuccess();

    void onCancelAttentionInstrumentFailed(String errorMessage);

    void onGetModifiedInstrumentListSuccess(List<CFCApp> cfcApps);

    void onGetModifiedInstrumentListFailed(String errorMessage);
}
