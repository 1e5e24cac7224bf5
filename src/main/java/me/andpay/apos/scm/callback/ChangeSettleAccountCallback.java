/*
 * Reports a settlement account change: the new settle info and a message on success, or a network
 * or server error message.
 */
package me.andpay.apos.scm.callback;

import me.andpay.ac.term.api.cif.PartySettleInfo;

public interface ChangeSettleAccountCallback {

    void changeSettlementAccountSuccess(PartySettleInfo partySettleInfo, String message);

    void networkError(String message);

    void serverError(String message);

}
