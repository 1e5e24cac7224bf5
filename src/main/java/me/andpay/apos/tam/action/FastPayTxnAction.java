/*
 * Serves the fast-pay screens. Each public method handles one action and reads its request object
 * from the ActionRequest parameters, most of them under one of the *_EXTRA keys. It then calls the
 * bind-card service or the transaction service and reports the outcome to the FastPayTxnCallback
 * returned by actionRequest.getHandler(). Every callback-based action except getBindCardSwitch
 * publishes a start event, then either a success event or a failed event carrying the message
 * built by ErrorMsgUtil; before the failed event, network errors are sent to a separate callback.
 * The transaction actions hand off to a processor chosen from TxnProcessorFactory by a key built
 * from the TxnForm. countCards alone returns its result in a ModelAndView; the other service
 * actions return null and answer only through the callback.
 */
package me.andpay.apos.tam.action;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.ac.term.api.txn.TrialTxnStlRequest;
import me.andpay.ac.term.api.txn.TrialTxnStlResponse;
import me.andpay.ac.term.api.txn.TxnService;
import me.andpay.ac.term.api.txn.fastpay.CreatePayOrderRequest;
import me.andpay.ac.term.api.txn.fastpay.CreatePayOrderResponse;
import me.andpay.ac.term.api.txn.fastpay.FastPayBindCardService;
import me.andpay.ac.term.api.txn.fastpay.GetBindCardAuthConfigRequest;
import me.andpay.ac.term.api.txn.fastpay.GetBindCardAuthConfigResponse;
import me.andpay.ac.term.api.txn.fastpay.GetBindCardIssuerListRequest;
import me.andpay.ac.term.api.txn.fastpay.GetBoundCardListRequest;
import me.andpay.ac.term.api.txn.fastpay.GetFastPayParaSetRequest;
import me.andpay.ac.term.api.txn.fastpay.PrepareBindCardRequest;
import me.andpay.ac.term.api.txn.fastpay.PrepareBindCardResponse;
import me.andpay.ac.term.api.txn.fastpay.RebindCardRequest;
import me.andpay.ac.term.api.txn.fastpay.RebindCardResponse;
import me.andpay.ac.term.api.txn.fastpay.ResendBindVerificationCodeRequest;
import me.andpay.ac.term.api.txn.fastpay.ResendPayVerificationCodeRequest;
import me.andpay.ac.term.api.txn.fastpay.UnbindCardRequest;
import me.andpay.apos.common.repository.UserStateRepository;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.tam.action.txn.TxnProcessorFactory;
import me.andpay.apos.tam.callback.FastPayTxnCallback;
import me.andpay.apos.tam.form.TxnForm;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.cache.HashMap;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

/**
 * FAST PAY 交易Action
 */
@ActionMapping(domain = FastPayTxnAction.DOMAIN_NAME)
public class FastPayTxnAction extends MultiAction {

    public final static String DOMAIN_NAME = "/tam/fastPayTxn.action";

    /**
     * The value of each action-name constant, here and below, matches the name of a method in this
     * class letter for letter. A method rename has to be mirrored in its constant to keep the pair
     * aligned.
     */
    public final static String FASTPAY_TXN_ACTION = "fastPayTxnProcess";

    public final static String ACTION_COUNT_CARDS = "countCards";

    public final static String GET_FASTPAY_PARASET = "getFastPayParaSet";
    public final static String GET_BOUND_CARD_LIST = "getBoundCardList";
    public final static String TRIAL_TXN_STL = "trialTxnStl";
    public final static String UNBIND_CARD = "unbindCard";
    public final static String GET_BIND_CARD_ISSUER_LIST = "getBindCardIssuerList";
    public final static String PREPARE_BIND_CARD = "prepareBindCard";
    public final static String REBIND_CARD = "rebindCard";
    public final static String GET_BIND_CARD_SWITCH = "getBindCardSwitch";
    public final static String GET_BIND_CARD_AUTH_CONFIG = "getBindCardAuthConfig";
    public final static String CREATE_PAY_ORDER = "createPayOrder";
    public final static String RESEND_PAY_VERIFICATION_CODE = "resendPayVerificationCode";
    public final static String RESEND_BIND_VERIFICATION_CODE = "resendBindVerificationCode";

    public final static String SYNC_SDK_TXN = "syncSDKTxn";

    public final static String SDK_TXN_STAGE_EXTRA = "sdkTxnStage";

    /**
     * Parameter keys under which callers place each request object in the ActionRequest. Every
     * action casts the value it reads to its own request type outside its try block. A value of
     * the wrong type therefore throws ClassCastException to the caller instead of reaching a fail
     * callback.
     */
    public final static String CREATE_PAY_ORDER_EXTRA = "create_pay_order_extra";
    public final static String PREPARE_BIND_CARD_EXTRA = "prepare_bind_card_extra";
    public final static String REBIND_CARD_EXTRA = "rebind_card_extra";
    public final static String RESEND_PAY_VERIFICATION_CODE_EXTRA = "resend_pay_verification_code_extra";
    public final static String RESEND_BIND_VERIFICATION_CODE_EXTRA = "resend_bind_verification_code_extra";
    public final static String TRIAL_TXN_STL_REQUEST_EXTRA = "trial_txn_stl_request_extra";
    public static final String GET_BIND_CARD_AUTH_CONFIG_EXTRA = "get_bind_card_auth_config_extra";
    public static final String UNBIND_CARD_EXTRA = "unbind_card_extra";
    /**
     * Read by getBoundCardList, getBindCardIssuerList and countCards alike, each casting the value
     * to its own request type.
     */
    public final static String GET_BOUND_CARD_LIST_EXTRA = "get_bound_card_list_extra";
    public final static String GET_BIND_CARD_ISSUER_LIST_EXTRA = "get_bind_card_issuer_list_extra";

    public final static String GET_SDK_TXN_PARAMETERS = "getSDKTxnParameters";

    /**
     * 卡数量查询结果键
     */
    public final static String RESP_CARD_COUNT = "respCardCount";

    /**
     * Returns the transaction processor for a string key built from the TxnForm. Used by
     * fastPayTxnProcess, getSDKTxnParameters and syncSDKTxn.
     */
    @Inject
    private TxnProcessorFactory txnProcessorFactory;

    /**
     * Passed to ErrorMsgUtil.parseError in every failure branch, together with the exception and
     * its localized message, to build the text handed to the callback and logged in the failed
     * event.
     */
    @Inject
    TiApplication tiApplication;
    /**
     * UserState Repository
     */
    @Inject
    UserStateRepository userStateRepository;

    /**
     * Backs the photo switch, parameter set, card list, issuer list, auth config, prepare, bind,
     * unbind, pay-order, resend and card-count actions.
     */
    private FastPayBindCardService mFastPayBindCardService;
    /**
     * Used only by trialTxnStl, which calls it twice for each request.
     */
    private TxnService mTxnService;

    /**
     * Fetches the bind-card photo switch and passes the service result straight to the success
     * callback. Unlike the other callback actions, it publishes no tracking events and does not
     * separate network errors from other failures: every exception goes to
     * getBindCardPhotoSwitchFail.
     */
    public ModelAndView getBindCardSwitch(ActionRequest actionRequest) {
        FastPayTxnCallback callback = (FastPayTxnCallback) actionRequest.getHandler();
        try {
            callback.getBindCardPhotoSwitchSuccess(mFastPayBindCardService.getBindCardPhotoSwitch());
        } catch (Exception e) {
            String errorMsg = ErrorMsgUtil.parseError(tiApplication, e, e.getLocalizedMessage());
            callback.getBindCardPhotoSwitchFail(errorMsg);
        }

        return null;
    }

    /**
     * The form's txnType and txnMode are concatenated with no separator, so type "X" with mode "Y"
     * gives the key "XY". The processor found for that key runs processTxn on the whole request.
     * This method returns nothing and catches nothing, so exceptions from the processor reach the
     * caller.
     */
    public void fastPayTxnProcess(ActionRequest actionRequest) {
        // The form must be stored under the parameter key "txnForm"; if it is missing, the next
        // line throws NullPointerException.
        TxnForm txnForm = (TxnForm) actionRequest.getParameterValue("txnForm");
        String txnType = txnForm.getTxnType() + txnForm.getTxnMode();

        this.txnProcessorFactory
                .getProcessor(txnType)
                .processTxn(actionRequest);
    }

    /**
     * 获取快捷支付参数设置
     * 
     * @param actionRequest
     * @return
     */
    public ModelAndView getFastPayParaSet(ActionRequest actionRequest) {
        // The start event is published before the handler is even cast, so it fires even when the
        // cast or the service call later fails.
        EventPublisherManager.getInstance().publishOriginalEvent("u_lam_homePage_PurchaseFragment_getFastPayParaSet_start", null);
        FastPayTxnCallback callback = (FastPayTxnCallback) actionRequest.getHandler();

        GetFastPayParaSetRequest request = new GetFastPayParaSetRequest();
        // The settle type is fixed to "0" here; nothing in the ActionRequest can change it for
        // this action.
        request.setSettleType("0");
        try {
            // The success event is published after the callback returns. An exception thrown
            // inside getFastPayParaSetSuccess therefore lands in the catch block, which then calls
            // getFastPayParaSetFail and publishes the fail event. The same ordering holds in the
            // other actions below.
            callback.getFastPayParaSetSuccess(mFastPayBindCardService.getFastPayParaSet(request));
            EventPublisherManager.getInstance().publishOriginalEvent("u_lam_homePage_PurchaseFragment_getFastPayParaSet_success", null);
        } catch (Exception e) {
            String errorMsg = ErrorMsgUtil.parseError(tiApplication, e, e.getLocalizedMessage());
            callback.getFastPayParaSetFail(errorMsg);
            EventPublisherManager.getInstance().publishOriginalEvent("u_lam_homePage_PurchaseFragment_getFastPayParaSet_fail", null);
        }

        return null;
    }

    /**
     * 试算后的结算信息
     * 
     * @param actionRequest
     * @return
     */
    public ModelAndView trialTxnStl(ActionRequest actionRequest) {
        // Runs the settlement trial twice on one request. The first call uses whatever settle type
        // the caller set; the second call repeats it with settle type "0". Both responses go to
        // the callback together.
        FastPayTxnCallback callback = (FastPayTxnCallback) actionRequest.getHandler();

        // The request must be present: its amount is read for the start event before the try
        // block, so a missing request throws NullPointerException with no callback.
        TrialTxnStlRequest request = (TrialTxnStlRequest) actionRequest.getParameterValue(TRIAL_TXN_STL_REQUEST_EXTRA);

        // The list holds the caller's settle-type response at index 0 and the settle-type "0"
        // response at index 1; the callback receives exactly these two entries in that order.
        List<TrialTxnStlResponse> trialTxnStlResponses = new ArrayList<TrialTxnStlResponse>();

        Map<String, String> map = new HashMap<String, String>();
        map.put("txnAmt", String.valueOf(request.getTxnAmt()));
        EventPublisherManager.getInstance().publishOriginalEvent("u_lam_homePage_PurchaseFragment_trialTxnStl_start", map);

        try {
            TrialTxnStlResponse defaultResponse = mTxnService.trialTxnStl(request);
            trialTxnStlResponses.add(defaultResponse);

            // This overwrites the settle type on the caller's own request object, so after the
            // action returns that object reads "0". If the caller had already set "0", both calls
            // send identical requests and the two list entries come from the same settle type.
            request.setSettleType("0");
            TrialTxnStlResponse t0Response = mTxnService.trialTxnStl(request);
            trialTxnStlResponses.add(t0Response);

            // Reached only after both service calls succeed. If the second call throws, the first
            // response is dropped and only a failure callback runs.
            callback.trialTxnStlSuccess(trialTxnStlResponses);

            Map<String, String> map2 = new HashMap<String, String>();
            map2.put("stlEnabled", String.valueOf(defaultResponse.isStlEnabled()));
            map2.put("t0_stlEnabled", String.valueOf(t0Response.isStlEnabled()));
            EventPublisherManager.getInstance().publishOriginalEvent("u_lam_homePage_PurchaseFragment_trialTxnStl_success", map2);

            // A response code of "TXN.002" in either response triggers the fastpayLargeAmount
            // event with the transaction amount. If both responses match, the single combined
            // condition still publishes the event only once.
            if ("TXN.002".equals(defaultResponse.getRespCode())
                    || "TXN.002".equals(t0Response.getRespCode())) {
                Map<String, String> map3 = new HashMap<String, String>();
                map3.put("txnAmt", String.valueOf(request.getTxnAmt()));
                EventPublisherManager.getInstance().publishOriginalEvent("u_lam_homePage_PurchaseFragment_fastpayLargeAmount", map3);
            }
        } catch (Exception e) {
            String errorMsg = ErrorMsgUtil.parseError(tiApplication, e, e.getLocalizedMessage());
            // Exceptions that ErrorMsgUtil classifies as network errors get their own callback.
            // Every other exception goes to trialTxnStlFail, including one thrown by
            // trialTxnStlSuccess itself.
            if (ErrorMsgUtil.isNetworkError(e)) {
                callback.trialTxnStlNetworkError(errorMsg);
            } else {
                callback.trialTxnStlFail(errorMsg);
            }
            Map<String, String> map2 = new HashMap<String, String>();
            map2.put("message", errorMsg);
            EventPublisherManager.getInstance().publishOriginalEvent("u_lam_homePage_PurchaseFragment_trialTxnStl_failed", map2);
        }

        return null;
    }

    /**
     * 获取发卡行信息列表
     * 
     * @param actionRequest
     * @return
     */
    public ModelAndView getBindCardIssuerList(ActionRequest actionRequest) {
        EventPublisherManager.getInstance().publishOriginalEvent("u_fp_modifyCardPage_getBindCardIssuerList_start", null);
        
        FastPayTxnCallback callback = (FastPayTxnCallback) actionRequest.getHandler();

        // The request is read under the bound-card-list key, the same key getBoundCardList and
        // countCards use. The object stored there must therefore be a GetBindCardIssuerListRequest
        // when this action runs, or the cast throws.
        GetBindCardIssuerListRequest request = (GetBindCardIssuerListRequest) actionRequest
                .getParameterValue(GET_BOUND_CARD_LIST_EXTRA);
        try {
            callback.getBindCardIssuerListSuccess(mFastPayBindCardService.getBindCardIssuerList(request));
            EventPublisherManager.getInstance().publishOriginalEvent("u_fp_modifyCardPage_getBindCardIssuerList_success", null);
        } catch (Exception e) {
            String errorMsg = ErrorMsgUtil.parseError(tiApplication, e, e.getLocalizedMessage());
            if (ErrorMsgUtil.isNetworkError(e)) {
                callback.getBindCardIssuerListNetworkError(errorMsg);
            } else {
                callback.getBindCardIssuerListFail(errorMsg);
            }
            Map<String, String> map = new HashMap<String, String>();
            map.put("message", errorMsg);
            EventPublisherManager.getInstance().publishOriginalEvent("u_fp_modifyCardPage_getBindCardIssuerList_failed", map);
        }

        return null;
    }

    /**
     * 获取已绑定银行卡列表
     * 
     * @param actionRequest
     * @return
     */
    public ModelAndView getBoundCardList(ActionRequest actionRequest) {
        EventPublisherManager.getInstance().publishOriginalEvent("u_fp_fastpayHomePage_getBoundCardList_start", null);
        
        FastPayTxnCallback callback = (FastPayTxnCallback) actionRequest.getHandler();

        // Unlike countCards, a missing request is not replaced here; null is passed on to the
        // service as it is.
        GetBoundCardListRequest request = (GetBoundCardListRequest) actionRequest
                .getParameterValue(GET_BOUND_CARD_LIST_EXTRA);
        try {
            callback.getBoundCardListSuccess(mFastPayBindCardService.getBoundCardList(request));
            EventPublisherManager.getInstance().publishOriginalEvent("u_fp_fastpayHomePage_getBoundCardList_success", null);
        } catch (Exception e) {
            String errorMsg = ErrorMsgUtil.parseError(tiApplication, e, e.getLocalizedMessage());
            if (ErrorMsgUtil.isNetworkError(e)) {
                callback.getBoundCardListNetworkError(errorMsg);
            } else {
                callback.getBoundCardListFail(errorMsg);
            }
            
            Map<String, String> map = new HashMap<String, String>();
            map.put("message", errorMsg);
            EventPublisherManager.getInstance().publishOriginalEvent("u_fp_fastpayHomePage_getBoundCardList_failed", map);
        }

        return null;
    }

    /**
     * 解绑一张银行卡
     * 
     * @param actionRequest
     * @return
     */
    public ModelAndView unbindCard(ActionRequest actionRequest) {
        EventPublisherManager.getInstance().publishOriginalEvent("u_fp_fastpayHomePage_unbindCard_start", null);
        
        FastPayTxnCallback callback = (FastPayTxnCallback) actionRequest.getHandler();

        UnbindCardRequest request = (UnbindCardRequest) actionRequest.getParameterValue(UNBIND_CARD_EXTRA);

        try {
            // The service result goes straight to unbindCardSuccess, and the success event carries
            // no details of the unbound card.
            callback.unbindCardSuccess(mFastPayBindCardService.unbindCard(request));
            EventPublisherManager.getInstance().publishOriginalEvent("u_fp_fastpayHomePage_unbindCard_success", null);
        } catch (Exception e) {
            String errorMsg = ErrorMsgUtil.parseError(tiApplication, e, e.getLocalizedMessage());
            if (ErrorMsgUtil.isNetworkError(e)) {
                callback.unbindCardNetworkError(errorMsg);
            } else {
                callback.unbindCardFail(errorMsg);
            }
            Map<String, String> map = new HashMap<String, String>();
            map.put("message", errorMsg);
            EventPublisherManager.getInstance().publishOriginalEvent("u_fp_fastpayHomePage_unbindCard_failed", map);
        }

        return null;
    }

    /**
     * 获取绑卡鉴权配置
     * 
     * @param actionRequest
     * @return
     */
    public ModelAndView getBindCardAuthConfig(ActionRequest actionRequest) {
        FastPayTxnCallback callback = (FastPayTxnCallback) actionRequest.getHandler();

        GetBindCardAuthConfigRequest request = (GetBindCardAuthConfigRequest) actionRequest
                .getParameterValue(GET_BIND_CARD_AUTH_CONFIG_EXTRA);
        
        // cardNo and authBindCardId are read before the try block, so a missing request throws
        // NullPointerException to the caller before the start event or any callback.
        Map<String, String> map = new HashMap<String, String>();
        map.put("cardNo", request.getCardNo());
        map.put("authBindCardId", String.valueOf(request.getAuthBindCardId()));
        EventPublisherManager.getInstance().publishOriginalEvent("u_fp_fastpayHomePage_getBindCardAuthConfig_start", map);

        try {
            GetBindCardAuthConfigResponse response = mFastPayBindCardService.getBindCardAuthConfig(request);
            callback.getBindCardAuthConfigSuccess(response);
            
            Map<String, String> map1 = new HashMap<String, String>();
            // The whole response is serialized to pretty-printed JSON inside the try block. A
            // serialization error after the success callback is caught below, so the screen can
            // receive both a success and a fail callback for one call.
            map1.put("response", JacksonSerializer.newPrettySerializer().serializeAsString(response));
            EventPublisherManager.getInstance().publishOriginalEvent("u_fp_fastpayHomePage_getBindCardAuthConfig_success", map1);
        } catch (Exception e) {
            String errorMsg = ErrorMsgUtil.parseError(tiApplication, e, e.getLocalizedMessage());
            if (ErrorMsgUtil.isNetworkError(e)) {
                callback.getBindCardAuthConfigNetworkError(errorMsg);
            } else {
                callback.getBindCardAuthConfigFail(errorMsg);
            }
            
            Map<String, String> map1 = new HashMap<String, String>();
            map1.put("message", errorMsg);
            EventPublisherManager.getInstance().publishOriginalEvent("u_fp_fastpayHomePage_getBindCardAuthConfig_failed", map1);
        }

        return null;
    }

    /**
     * 准备绑卡
     * 
     * @param actionRequest
     * @return
     */
    public ModelAndView prepareBindCard(ActionRequest actionRequest) {
        FastPayTxnCallback callback = (FastPayTxnCallback) actionRequest.getHandler();
        PrepareBindCardRequest request = (PrepareBindCardRequest) actionRequest
                .getParameterValue(PREPARE_BIND_CARD_EXTRA);

        Map<String, String> map = new HashMap<String, String>();
        // The full request is serialized for the start event outside the try block, so an
        // exception from serialization reaches the caller and the service is never called.
        map.put("request", JacksonSerializer.newPrettySerializer().serializeAsString(request));
        EventPublisherManager.getInstance().publishOriginalEvent("u_fp_authConfigPage_prepareBindCard_start", map);

        try {
            PrepareBindCardResponse response = mFastPayBindCardService.prepareBindCard(request);
            callback.prepareBindCardSuccess(response);
            
            Map<String, String> map2 = new HashMap<String, String>();
            // Only the order id and the bound-card id from the response go into the success event,
            // not the whole response.
            map2.put("orderId", String.valueOf(response.getOrderId()));
            map2.put("authBindCardId", String.valueOf(response.getAuthBindCardId()));
            EventPublisherManager.getInstance().publishOriginalEvent("u_fp_authConfigPage_prepareBindCard_success", map2);
        } catch (Exception e) {
            String errorMsg = ErrorMsgUtil.parseError(tiApplication, e, e.getLocalizedMessage());
            if (ErrorMsgUtil.isNetworkError(e)) {
                callback.prepareBindCardNetworkError(errorMsg);
            } else {
                callback.prepareBindCardFail(errorMsg);
            }
            
            Map<String, String> map2 = new HashMap<String, String>();
            map2.put("message", errorMsg);
            EventPublisherManager.getInstance().publishOriginalEvent("u_fp_authConfigPage_prepareBindCard_failed", map2);
        }

        return null;
    }

    /**
     * 绑定快捷卡(支持重绑)
     * 
     * @param actionRequest
     * @return
     */
    public ModelAndView rebindCard(ActionRequest actionRequest) {
        FastPayTxnCallback callback = (FastPayTxnCallback) actionRequest.getHandler();

        RebindCardRequest request = (RebindCardRequest) actionRequest.getParameterValue(REBIND_CARD_EXTRA);

        Map<String, String> map = new HashMap<String, String>();
        map.put("request", JacksonSerializer.newPrettySerializer().serializeAsString(request));
        EventPublisherManager.getInstance().publishOriginalEvent("u_fp_authConfigPage_rebindCard_start", map);
        
        try {
            RebindCardResponse response = mFastPayBindCardService.rebindCard(request);
            // The callback methods for this action carry a Response suffix
            // (rebindCardResponseSuccess and its siblings), unlike those of the other actions.
            callback.rebindCardResponseSuccess(response);
            
            Map<String, String> map2 = new HashMap<String, String>();
            map2.put("orderId", String.valueOf(response.getOrderId()));
            EventPublisherManager.getInstance().publishOriginalEvent("u_fp_authConfigPage_rebindCard_success", map2);
        } catch (Exception e) {
            String errorMsg = ErrorMsgUtil.parseError(tiApplication, e, e.getLocalizedMessage());
            if (ErrorMsgUtil.isNetworkError(e)) {
                callback.rebindCardResponseNetworkError(errorMsg);
            } else {
                callback.rebindCardResponseFail(errorMsg);
            }
            
            Map<String, String> map2 = new HashMap<String, String>();
            map2.put("message", errorMsg);
            EventPublisherManager.getInstance().publishOriginalEvent("u_fp_authConfigPage_rebindCard_failed", map2);
        }

        return null;
    }

    /**
     * 创建收款单
     * 
     * @param actionRequest
     * @return
     */
    public ModelAndView createPayOrder(ActionRequest actionRequest) {
        FastPayTxnCallback callback = (FastPayTxnCallback) actionRequest.getHandler();

        CreatePayOrderRequest request = (CreatePayOrderRequest) actionRequest.getParameterValue(CREATE_PAY_ORDER_EXTRA);

        Map<String, String> map = new HashMap<String, String>();
        // The order amount and the bound-card id are read before the try block, so the request
        // must be present or the action throws before any callback runs.
        map.put("orderAmt", String.valueOf(request.getOrderAmt()));
        map.put("authBindCardId", String.valueOf(request.getAuthBindCardId()));
        EventPublisherManager.getInstance().publishOriginalEvent("u_fp_fastpayHomePage_createPayOrder_start", map);
        
        try {
            CreatePayOrderResponse response = mFastPayBindCardService.createPayOrder(request);
            callback.createPayOrderSuccess(response);
            
            Map<String, String> map2 = new HashMap<String, String>();
            // Unlike prepareBindCard, the full response is serialized into the success event,
            // using the same pretty JSON serializer as the start events elsewhere.
            map2.put("response", JacksonSerializer.newPrettySerializer().serializeAsString(response));
            EventPublisherManager.getInstance().publishOriginalEvent("u_fp_fastpayHomePage_createPayOrder_success", map2);
        } catch (Exception e) {
            String errorMsg = ErrorMsgUtil.parseError(tiApplication, e, e.getLocalizedMessage());
            if (ErrorMsgUtil.isNetworkError(e)) {
                callback.createPayOrderNetworkError(errorMsg);
            } else {
                callback.createPayOrderFail(errorMsg);
            }
            
            Map<String, String> map2 = new HashMap<String, String>();
            map2.put("message", errorMsg);
            EventPublisherManager.getInstance().publishOriginalEvent("u_fp_fastpayHomePage_createPayOrder_failed", map2);
        }

        return null;
    }

    /**
     * 重新发送支付验证码
     * 
     * @param actionRequest
     * @return
     */
    public ModelAndView resendPayVerificationCode(ActionRequest actionRequest) {
        FastPayTxnCallback callback = (FastPayTxnCallback) actionRequest.getHandler();

        ResendPayVerificationCodeRequest request = (ResendPayVerificationCodeRequest) actionRequest
                .getParameterValue(RESEND_PAY_VERIFICATION_CODE_EXTRA);

        Map<String, String> map = new HashMap<String, String>();
        map.put("request", JacksonSerializer.newPrettySerializer().serializeAsString(request));
        EventPublisherManager.getInstance().publishOriginalEvent("u_fp_codePage_resendPayVerificationCode_start", map);

        try {
            // The service returns nothing that is used here: success means only that no exception
            // was thrown, and the success callback takes no arguments.
            mFastPayBindCardService.resendPayVerificationCode(request);
            callback.resendPayVerificationCodeSuccess();
            EventPublisherManager.getInstance().publishOriginalEvent("u_fp_codePage_resendPayVerificationCode_success", null);
        } catch (Exception e) {
            String errorMsg = ErrorMsgUtil.parseError(tiApplication, e, e.getLocalizedMessage());
            if (ErrorMsgUtil.isNetworkError(e)) {
                callback.resendPayVerificationCodeNetworkError(errorMsg);
            } else {
                callback.resendPayVerificationCodeFail(errorMsg);
            }
            
            Map<String, String> map2 = new HashMap<String, String>();
            map2.put("message", errorMsg);
            EventPublisherManager.getInstance().publishOriginalEvent("u_fp_codePage_resendPayVerificationCode_failed", map2);
        }

        return null;
    }

    /**
     * 重新发送绑卡验证码
     * 
     * @param actionRequest
     * @return
     */
    public ModelAndView resendBindVerificationCode(ActionRequest actionRequest) {
        FastPayTxnCallback callback = (FastPayTxnCallback) actionRequest.getHandler();
        ResendBindVerificationCodeRequest request = (ResendBindVerificationCodeRequest) actionRequest
                .getParameterValue(RESEND_BIND_VERIFICATION_CODE_EXTRA);

        Map<String, String> map = new HashMap<String, String>();
        map.put("request", JacksonSerializer.newPrettySerializer().serializeAsString(request));
        // These events use the purchase-fragment prefix rather than the code-page prefix of
        // resendPayVerificationCode, and the failure event name ends in _fail rather than _failed.
        EventPublisherManager.getInstance().publishOriginalEvent("u_lam_homePage_PurchaseFragment_resendBindVerificationCode_start", map);
        
        try {
            mFastPayBindCardService.resendBindVerificationCode(request);
            callback.resendBindVerificationCodeSuccess();
            EventPublisherManager.getInstance().publishOriginalEvent("u_lam_homePage_PurchaseFragment_resendBindVerificationCode_success", null);
        } catch (Exception e) {
            String errorMsg = ErrorMsgUtil.parseError(tiApplication, e, e.getLocalizedMessage());
            if (ErrorMsgUtil.isNetworkError(e)) {
                callback.resendBindVerificationCodeNetworkError(errorMsg);
            } else {
                callback.resendBindVerificationCodeFail(errorMsg);
            }
            
            Map<String, String> map2 = new HashMap<String, String>();
            map2.put("message", errorMsg);
            EventPublisherManager.getInstance().publishOriginalEvent("u_lam_homePage_PurchaseFragment_resendBindVerificationCode_fail", map2);
        }
        
        return null;
    }

    /**
     * 查询已绑定卡张数
     * 
     * @param actionRequest
     * @return 卡数量以{@link Integer}放在{@link #RESP_CARD_COUNT}下, 失败抛出异常
     * @throws AppBizException
     */
    public ModelAndView countCards(ActionRequest actionRequest) throws AppBizException {
        // Works synchronously: the count comes back in the ModelAndView, and any exception from
        // the service or the repository goes to the caller, with no callback and no events.
        ModelAndView modelAndView = new ModelAndView();

        GetBoundCardListRequest request = (GetBoundCardListRequest) actionRequest
                .getParameterValue(GET_BOUND_CARD_LIST_EXTRA);
        // A missing request is replaced by a newly constructed one, so the count query runs even
        // when the caller stored nothing under the key.
        if (request == null) {
            request = new GetBoundCardListRequest();
        }

        // Bound-card count reported by the service; settlement accounts are added to it below only
        // for real-name users.
        long count = this.mFastPayBindCardService.getInternalBoundCardCount(request);

        //实名用户还要加上结算账户数量
        if (userStateRepository.isRealName()) {
            // partySettleInfo is read from the context returned by getContext(1). If that
            // attribute is absent or its account list is empty, the total stays at the service
            // count. For example, 3 bound cards plus 2 settlement accounts gives 5, while a user
            // who is not real-name gets 3 whatever accounts exist.
            PartySettleInfo partySettleInfo = (PartySettleInfo) actionRequest.getContext(1)
                    .getAttribute("partySettleInfo");

            if (partySettleInfo != null) {
                if (CollectionUtil.isNotEmpty(partySettleInfo.getAccountInfos())) {
                    count = count + partySettleInfo.getAccountInfos().size();
                }
            }
        }

        // The long total is narrowed to int and autoboxed to Integer, the type documented for
        // RESP_CARD_COUNT.
        modelAndView.addModelValue(RESP_CARD_COUNT, (int) count);

        return modelAndView;
    }

    /**
     * Builds the same key as fastPayTxnProcess and appends the suffix "2", so type "X" with mode
     * "Y" selects the processor for "XY2". processTxn then runs on the whole request, and the form
     * must again be stored under "txnForm".
     */
    public void getSDKTxnParameters(ActionRequest actionRequest) {
        TxnForm txnForm = (TxnForm) actionRequest.getParameterValue("txnForm");
        String txnType = txnForm.getTxnType() + txnForm.getTxnMode() + "2";

        this.txnProcessorFactory
                .getProcessor(txnType)
                .processTxn(actionRequest);
    }

    /**
     * Uses the same "2"-suffixed key as getSDKTxnParameters, so it reaches the processor
     * registered for the same key, but calls retrieveTxn instead of processTxn.
     */
    public void syncSDKTxn(ActionRequest actionRequest) {
        TxnForm txnForm = (TxnForm) actionRequest.getParameterValue("txnForm");
        String txnType = txnForm.getTxnType() + txnForm.getTxnMode() + "2";

        this.txnProcessorFactory
                .getProcessor(txnType)
                .retrieveTxn(actionRequest);
    }
}
