/*
 * Receives invitation lookups: the invitation list on success, or a message for a network failure
 * or a server-side failure.
 */
package me.andpay.apos.seb.callback;

import java.util.List;

import me.andpay.ac.term.api.open.PartySelfInvitation;

public interface InvitationInfoCallback {
    void getInvitationInfoSuccess(List<PartySelfInvitation> partySelfInvitationList);

    void networkError(String message);

    void serverSystemError(String message);
}
