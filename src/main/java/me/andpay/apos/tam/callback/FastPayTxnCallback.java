/*
 * Adds fast-pay card and order results to the payment callback it extends. Preparing, rebinding
 * and unbinding a card, listing issuers and bound cards, fetching the bind auth config, creating a
 * pay order, resending either verification code and trialling settlement each report through a
 * success, fail and network-error triple. Fetching the parameter set and the photo switch report
 * only success or fail. Every fail and network-error method carries a message string.
 */
package me.andpay.apos.tam.callback;

import java.util.List;

import me.andpay.ac.term.api.base.BizParaSet;
import me.andpay.ac.term.api.txn.TrialTxnStlResponse;
import me.andpay.ac.term.api.txn.fastpay.BindCardIssuerInfo;
import me.andpay.ac.term.api.txn.fastpay.BoundCard;
import me.andpay.ac.term.api.txn.fastpay.CreatePayOrderResponse;
import me.andpay.ac.term.api.txn.fastpay.GetBindCardAuthConfigResponse;
import me.andpay.ac.term.api.txn.fastpay.PrepareBindCardResponse;
import me.andpay.ac.term.api.txn.fastpay.RebindCardResponse;
import me.andpay.ac.term.api.txn.fastpay.UnbindCardResponse;
import me.andpay.apos.common.third.payty.payment.callback.TiPayCallback;

public interface FastPayTxnCallback extends TiPayCallback {

    void prepareBindCardSuccess(PrepareBindCardResponse response);
    void prepareBindCardFail(String errorMsg);
    void prepareBindCardNetworkError(String errorMsg);

    void rebindCardResponseSuccess(RebindCardResponse response);
    void rebindCardResponseFail(String errorMsg);
    void rebindCardResponseNetworkError(String errorMsg);

    void getBindCardIssuerListSuccess(List<BindCardIssuerInfo> bindCardIssuerInfos);
    void getBindCardIssuerListFail(String errorMsg);
    void getBindCardIssuerListNetworkError(String errorMsg);

    void getBindCardAuthConfigSuccess(GetBindCardAuthConfigResponse response);
    void getBindCardAuthConfigFail(String errorMsg);
    void getBindCardAuthConfigNetworkError(String errorMsg);

    void getBoundCardListSuccess(List<BoundCard> cards);
    void getBoundCardListFail(String errorMsg);
    void getBoundCardListNetworkError(String errorMsg);

    void unbindCardSuccess(UnbindCardResponse response);
    void unbindCardFail(String errorMsg);
    void unbindCardNetworkError(String errorMsg);

    void createPayOrderSuccess(CreatePayOrderResponse response);
    void createPayOrderFail(String errorMsg);
    void createPayOrderNetworkError(String errorMsg);

    /**
     * The two resend operations report success with no payload.
     */
    void resendBindVerificationCodeSuccess();
    void resendBindVerificationCodeFail(String errorMsg);
    void resendBindVerificationCodeNetworkError(String errorMsg);

    void resendPayVerificationCodeSuccess();
    void resendPayVerificationCodeFail(String errorMsg);
    void resendPayVerificationCodeNetworkError(String errorMsg);

    void getFastPayParaSetSuccess(BizParaSet bizParaSet);
    void getFastPayParaSetFail(String errorMsg);

    void getBindCardPhotoSwitchSuccess(String photoSwitch);
    void getBindCardPhotoSwitchFail(String errorMsg);

    /**
     * A settlement trial can return several responses, delivered together as a list.
     */
    void trialTxnStlSuccess(List<TrialTxnStlResponse> response);
    void trialTxnStlFail(String errorMsg);
    void trialTxnStlNetworkError(String errorMsg);
}
