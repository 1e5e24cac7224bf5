/*
 * Receives results of helper lookups used while opening an account. These are parsed card info,
 * settlement bank lists, T0 and D0 settlement parameters, CNAPS codes, ID card number checks, bank
 * names and icons, and invitation updates. Server and network errors arrive on shared paths.
 */
package me.andpay.apos.seb.callback;

import java.util.List;

import me.andpay.ac.term.api.base.BankInfo;
import me.andpay.ac.term.api.base.VerificationResult;
import me.andpay.ac.term.api.info.CardInfo;
import me.andpay.ac.term.api.open.ApplyPartyResponse;
import me.andpay.ac.term.api.open.CnapsCode;
import me.andpay.ac.term.api.open.D0StlOpenParas;
import me.andpay.ac.term.api.open.T0StlOpenParas;

public interface SelfOpenUtilCallback {

    void parseSuccess(CardInfo cardInfo);

    void getSettleBankListSuccess(List<BankInfo> bankInfoList);

    void getT0ParametersSuccess(T0StlOpenParas t0StlOpenParas);
    void getD0ParametersSuccess(D0StlOpenParas d0StlOpenParas);
    /**
     * Two strings arrive together: one named as a JSON string of cities, the other holding bank
     * organization codes.
     */
    void getFastSettleBankStr(String jsonStrOfCity, String bankOrgCodes);
    void serverSystemError(String message);

    void networkError(String message);

    void updateInvitationSuccess(ApplyPartyResponse response);

    void queryCnapsCodesSuccess(List<CnapsCode> cnapsCodes);

    void verifyIdCardNoResult(VerificationResult result);

    void getBankSimpleNameAndIcon(List<BankInfo> bankInfoList);
}
