/*
 * Delivers a queried device list on success, or a message for a failed query or network error.
 */
package me.andpay.apos.scm.callback;

import java.util.List;

import me.andpay.ac.term.api.cif.PartyMSRInfo;

public interface DeviceListCallback {

    void querySuccess(List<PartyMSRInfo> deviceList);

    void queryFailed(String message);

    void netError(String message);
}
