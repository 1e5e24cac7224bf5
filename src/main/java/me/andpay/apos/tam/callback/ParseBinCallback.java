package me.andpay.apos.tam.callback;

import me.andpay.ac.term.api.txn.ParseBinResponse;

/**
 * Delivers the response of a bin parse request, or a failure message.
 */
public interface ParseBinCallback {
    void dealSuccess(ParseBinResponse parseBinResponse);
    void dealFailed(String errorMsg);
}
