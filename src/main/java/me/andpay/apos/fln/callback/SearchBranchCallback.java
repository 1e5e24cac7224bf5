/*
 * Delivers the bank branch CNAPS codes that match a search, or an error message.
 */
package me.andpay.apos.fln.callback;

import java.util.List;

import me.andpay.ac.term.api.open.CnapsCode;

public interface SearchBranchCallback {
    void searchSuccess(List<CnapsCode> cnapsCodes);
    void searchFailed(String errorMsg);
}
