/*
 * Delivers the supported banks as a string map, or an error message, or a network error signal.
 */
package me.andpay.apos.fln.callback;

import java.util.Map;

public interface SupportBanksCallback {
    void querySuccess(Map<String, String> supportedBanks);

    void queryFailed(String errorMsg);

    void networkError();
}
