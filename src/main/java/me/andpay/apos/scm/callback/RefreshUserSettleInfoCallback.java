/*
 * Delivers refreshed party settle info on success, or a failure message.
 */
package me.andpay.apos.scm.callback;

import me.andpay.ac.term.api.cif.PartySettleInfo;

public interface RefreshUserSettleInfoCallback {

    void refreshSettleInfoSuccess(PartySettleInfo partySettleInfo);

    void refreshSettleInfoFailed(String message);
}
