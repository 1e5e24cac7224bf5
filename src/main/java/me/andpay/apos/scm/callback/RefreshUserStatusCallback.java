/*
 * Delivers refreshed party apply info on success, or a failure message.
 */
package me.andpay.apos.scm.callback;

import me.andpay.ac.term.api.cif.PartyApplyInfo;

public interface RefreshUserStatusCallback {

    void refreshUserStatusSuccess(PartyApplyInfo partyApplyInfo);

    void refreshUserStatusFailed(String message);
}
