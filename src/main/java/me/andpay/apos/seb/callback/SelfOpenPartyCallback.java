/*
 * Collects results from a self-service account-opening flow. These cover invitation lookup, user
 * state validation, sending and checking a verification code, applying and setting an initial
 * password. Network and server errors share their own two paths.
 */
package me.andpay.apos.seb.callback;

import java.util.List;

import me.andpay.ac.term.api.open.PartySelfAuthResponse;
import me.andpay.ac.term.api.open.PartySelfInvitation;
import me.andpay.ac.term.api.open.ValidationResult;

public interface SelfOpenPartyCallback {
    /**
     * The invitation list and an error message are delivered together in one call.
     */
    void getInvitationInfoSuccess(List<PartySelfInvitation> invitations, String errMsg);

    void getUserStateInfo(ValidationResult data, boolean isUserStateValid);

    void getVerificationCode(boolean result);

    void verifyVerificationCode(boolean result);

    void networkError(String message);

    void getUserState(int userState);

    void applyPartySuccess(PartySelfAuthResponse partySelfAuthResponse);

    void serverSystemError(String message);

    void initialPasswordSuccess(String message);

}
