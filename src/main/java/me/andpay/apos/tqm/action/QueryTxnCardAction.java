/*
 * Runs the card-management operations for one action domain. Each public method pulls its handler
 * and typed request out of an ActionRequest, calls the party card service synchronously, and hands
 * the outcome to a QueryTxnCardCallback. Every method returns null, so results reach the caller
 * only through the callback. Failures are sorted the same way everywhere: network and timeout
 * errors go to networkError, anything else becomes a parsed message for that method's own failure
 * callback, and in both cases the throwable is then passed to the exception collector together
 * with the request.
 */
package me.andpay.apos.tqm.action;

import android.app.Application;

import com.google.inject.Inject;

import me.andpay.ac.term.api.bams.PartyCardService;
import me.andpay.ac.term.api.bams.model.PartyCard;
import me.andpay.ac.term.api.bams.request.AddToPartyCardReq;
import me.andpay.ac.term.api.bams.request.GetCardListAndSortReq;
import me.andpay.ac.term.api.bams.request.GetPartyCardReq;
import me.andpay.ac.term.api.bams.request.RemovePartyCardReq;
import me.andpay.ac.term.api.bams.request.UnBindFastPayReq;
import me.andpay.ac.term.api.bams.request.UpdPartyCardReq;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.tqm.callback.QueryTxnCardCallback;
import me.andpay.ti.lnk.transport.websock.common.NetworkErrorException;
import me.andpay.ti.lnk.transport.websock.common.WebSockTimeoutException;
import me.andpay.timobileframework.bugsense.ThrowableSense;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

/**
 * The domain string is what the ActionMapping annotation binds this class to; the operation
 * constants that follow spell the public method names exactly.
 */
@ActionMapping(domain = QueryTxnCardAction.DOMAIN_NAME)
public class QueryTxnCardAction extends MultiAction {

    public static final String  DOMAIN_NAME = "/tqm/txnCard.action";
    public static final String QUERY_TXN_CARD = "queryTxnCard";
    public static final String UPDATE_TXN_CARD = "updateTxnCard";
    public static final String ADD_TO_PARTY_CARD = "addToPartyCard";
    public static final String REMOVE_PARTY_CARD = "removePartyCard";
    public static final String UNBIND_FAST_PAY = "unBindFastPay";
    public static final String GET_CARDLIST_AND_SORT = "getCardListAndSort";
    /**
     * Keys under which callers store the typed request objects; each method casts the stored value
     * to its own request type, so a value of another type under a key fails with
     * ClassCastException.
     */
    public static final String GET_PARTY_CARD_REQ = "getPartyCardReq";
    public static final String ADD_TO_PARTY_CARD_REQ = "addToPartyCardReq";
    public static final String REMOVE_PARTY_CARD_REQ = "removePartyCardReq";
    public static final String UNBIND_FAST_PAY_REQ = "unBindFastPayReq";
    public static final String UPD_PARTY_CARD_REQ = "updPartyCardReq";

    /**
     * Used only as the context for turning a caught throwable into message text through
     * ErrorMsgUtil.parseError.
     */
    @Inject
    private Application application;

    private PartyCardService partyCardService;

    public ModelAndView queryTxnCard(ActionRequest request) {

        // The handler cast and parameter lookup run before the try block, so a handler of another
        // type, or a missing request object (null then fails at setEncType), throws to the caller
        // instead of reaching any callback.
        QueryTxnCardCallback callback =
                (QueryTxnCardCallback) request.getHandler();
        GetPartyCardReq getPartyCardReq =
                (GetPartyCardReq) request.getParameterValue(GET_PARTY_CARD_REQ);
        // This query marks its request with encType "s3", whereas the update, add and unbind calls
        // use "token"; the value overwrites whatever the caller had set.
        getPartyCardReq.setEncType("s3");

        try {
            PartyCard partyCard = partyCardService.getPartyCard(getPartyCardReq);
            // A null card from the service triggers no callback at all, neither success nor
            // failure.
            if(partyCard != null){
                callback.queryTxnCardSuccess(partyCard);
            }
        } catch (Throwable e){
            // These two transport errors get only networkError with no message; parseError runs
            // only for every other kind of throwable.
            if(ThrowableSense.isAssignThrowable(e, NetworkErrorException.class)
                    || ThrowableSense.isAssignThrowable(e, WebSockTimeoutException.class)) {
                callback.networkError();
            } else {
                String errorMessage = ErrorMsgUtil.parseError(application, e);
                callback.queryTxnCardFailed(errorMessage);
            }
            // Collection happens after the callback on both branches, so every caught throwable is
            // recorded once with the request that caused it.
            ExceptionCollectorManager.getInstance().collectException(e, request);
        }

        return null;
    }

    public ModelAndView updateTxnCard(ActionRequest request) {

        QueryTxnCardCallback callback =
                (QueryTxnCardCallback) request.getHandler();
        UpdPartyCardReq updPartyCardReq =
                (UpdPartyCardReq) request.getParameterValue(UPD_PARTY_CARD_REQ);
        updPartyCardReq.setEncType("token");
        try {
            // The service result goes straight to the success callback, with no null check, unlike
            // the query above.
            callback.updatePartyCardSuccess(partyCardService.updatePartyCard(updPartyCardReq));
        } catch (Throwable e){
            if(ThrowableSense.isAssignThrowable(e, NetworkErrorException.class)
                    || ThrowableSense.isAssignThrowable(e, WebSockTimeoutException.class)) {
                callback.networkError();
            } else {
                String errorMessage = ErrorMsgUtil.parseError(application, e);
                callback.updatePartyCardFailed(errorMessage);
            }
            ExceptionCollectorManager.getInstance().collectException(e, request);
        }

        return null;
    }

    public ModelAndView addToPartyCard(ActionRequest request) {

        QueryTxnCardCallback callback =
                (QueryTxnCardCallback) request.getHandler();
        AddToPartyCardReq addToPartyCardReq =
                (AddToPartyCardReq) request.getParameterValue(ADD_TO_PARTY_CARD_REQ);
        addToPartyCardReq.setEncType("token");
        try {
            callback.addToPartyCardSuccess(partyCardService.addToPartyCard(addToPartyCardReq));
        } catch (Throwable e){
            if(ThrowableSense.isAssignThrowable(e, NetworkErrorException.class)
                    || ThrowableSense.isAssignThrowable(e, WebSockTimeoutException.class)) {
                callback.networkError();
            } else {
                String errorMessage = ErrorMsgUtil.parseError(application, e);
                callback.addToPartyCardFailed(errorMessage);
            }
            ExceptionCollectorManager.getInstance().collectException(e, request);
        }

        return null;
    }


    public ModelAndView removePartyCard(ActionRequest request) {

        QueryTxnCardCallback callback =
                (QueryTxnCardCallback) request.getHandler();
        RemovePartyCardReq removePartyCardReq =
                (RemovePartyCardReq) request.getParameterValue(REMOVE_PARTY_CARD_REQ);

        try {
            callback.removePartyCardSuccess(partyCardService.removePartyCard(removePartyCardReq));

        } catch (Throwable e){
            if(ThrowableSense.isAssignThrowable(e, NetworkErrorException.class)
                    || ThrowableSense.isAssignThrowable(e, WebSockTimeoutException.class)) {
                callback.networkError();
            } else {
                String errorMessage = ErrorMsgUtil.parseError(application, e);
                callback.removePartyCardFailed(errorMessage);
            }
            ExceptionCollectorManager.getInstance().collectException(e, request);
        }

        return null;
    }

    public ModelAndView unBindFastPay(ActionRequest request){

        QueryTxnCardCallback callback =
                (QueryTxnCardCallback) request.getHandler();
        UnBindFastPayReq unBindFastPayReq =
                (UnBindFastPayReq) request.getParameterValue(UNBIND_FAST_PAY_REQ);
        // Set before the try, so the caller's value is replaced with "token" even if the service
        // call later fails.
        unBindFastPayReq.setEncType("token");
        try {
            callback.unBindFastPaySuccess(partyCardService.unBindFastPay(unBindFastPayReq));
        } catch (Throwable e){
            if(ThrowableSense.isAssignThrowable(e, NetworkErrorException.class)
                    || ThrowableSense.isAssignThrowable(e, WebSockTimeoutException.class)) {
                callback.networkError();
            } else {
                String errorMessage = ErrorMsgUtil.parseError(application, e);
                callback.unBindFastPayFailed(errorMessage);
            }
            ExceptionCollectorManager.getInstance().collectException(e, request);
        }
        return null;
    }

    public ModelAndView getCardListAndSort(ActionRequest request){

        QueryTxnCardCallback callback =
                (QueryTxnCardCallback) request.getHandler();

        try {
            // The request is built empty here rather than read from the action request, and inside
            // the try, so this operation needs no stored parameter and any failure while building
            // it is also reported through the callback.
            GetCardListAndSortReq getCardListAndSortReq =new GetCardListAndSortReq();
            callback.getCardListAndSortSuccess(partyCardService.getCardListAndSort(getCardListAndSortReq));
        } catch (Throwable e){
            if(ThrowableSense.isAssignThrowable(e, NetworkErrorException.class)
                    || ThrowableSense.isAssignThrowable(e, WebSockTimeoutException.class)) {
                callback.networkError();
            } else {
                String errorMessage = ErrorMsgUtil.parseError(application, e);
                callback.getCardListAndSortFailed(errorMessage);
            }
            ExceptionCollectorManager.getInstance().collectException(e, request);
        }

        return null;
    }
}
