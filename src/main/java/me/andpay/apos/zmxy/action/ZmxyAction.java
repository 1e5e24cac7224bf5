/*
 * Runs a credit-score authorization flow for the current user against a remote data service, and
 * reports each outcome only through the callback handler carried by the request; every method
 * returns null. generateParams resolves the user's identity, checks whether authorization already
 * exists, fetches the active auth channel and, only when that channel is "1", generates
 * authorization parameters. The channel is stored in the shared app context under
 * "zmxy_auth_channel" and queryScore reads it back, so generateParams must run first for
 * queryScore to decrypt before querying. decryptAndVerifySign decrypts and verifies a returned
 * result on its own. Each data-service call publishes start and success or failed events, and
 * exceptions from those calls also go to the exception collector.
 */
package me.andpay.apos.zmxy.action;

import android.app.Application;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.cif.PartyInfoService;
import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.ac.term.api.xds.zmxy.DecryptParamRequest;
import me.andpay.ac.term.api.xds.zmxy.GenerateParamRequest;
import me.andpay.ac.term.api.xds.zmxy.GetAuthInfoRequest;
import me.andpay.ac.term.api.xds.zmxy.QueryScoreRequest;
import me.andpay.ac.term.api.xds.zmxy.ZMXYDataService;
import me.andpay.ac.term.api.xds.zmxy.ZMXYResponse;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.zmxy.callback.DecryptCallback;
import me.andpay.apos.zmxy.callback.GenerateParamsCallback;
import me.andpay.apos.zmxy.callback.QueryScoreCallback;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

@ActionMapping(domain = "/zmxy/zmxy.action")
public class ZmxyAction extends MultiAction {

    public static final String DOMAIN_NAME    = "/zmxy/zmxy.action";

    /**
     * Each of these action names equals the name of a method in this class.
     */
    public static final String GENETATE_PARAMS  = "generateParams";

    public static final String DECRYPT_VERIFY_SIGN = "decryptAndVerifySign";

    public static final String QUERY_SCORE = "queryScore";

    /**
     * Supplies the settle info when the request lacks one with a cert number.
     */
    private PartyInfoService partyInfoService;

    private ZMXYDataService zmxyDataService;


    /**
     * Its app context carries "partySettleInfo" and "zmxy_auth_channel" between calls.
     */
    @Inject
    private AposContext aposContext;

    @Inject
    private Application application;

    /**
     * Ends in one of these handler outcomes: hasAuthed when authorization already exists,
     * authChannel when the active channel is not "1", generateSuccess with the generated
     * parameters, or generateFailed on missing identity or a failed call.
     */
    public ModelAndView generateParams(ActionRequest request) {
        PartySettleInfo partySettleInfo = (PartySettleInfo) request.getParameterValue("partySettleInfo");
        GenerateParamsCallback handler = (GenerateParamsCallback) request.getHandler();
        // Falls back to the party-info service, and caches the fetched info in the app context for
        // later use.
        if (partySettleInfo == null || StringUtil.isEmpty(partySettleInfo.getCertNo())) {
            try {
                partySettleInfo = partyInfoService.getPartySettleInfo();
                aposContext.getAppContext().setAttribute("partySettleInfo", partySettleInfo);
            } catch (AppBizException e) {
                handler.generateFailed(ErrorMsgUtil.parseError(this.application, e, e.getLocalizedMessage()));
                return null;
            } catch (Exception e) {
                handler.generateFailed(ErrorMsgUtil.parseError(this.application, e, e.getLocalizedMessage()));
                return null;
            }
        }
        // Checked again because the service may also return null or an info without a cert number.
        if (partySettleInfo == null ||StringUtil.isEmpty(partySettleInfo.getCertNo())) {
            handler.generateFailed("获取用户身份信息失败");
            return null;
        }
        // The parameter and auth-info requests carry the same name, cert number and cert type.
        GenerateParamRequest paramRequest = new GenerateParamRequest();
        paramRequest.setName(partySettleInfo.getCertName());
        paramRequest.setCertNo(partySettleInfo.getCertNo());
        paramRequest.setCertType("01");
        GetAuthInfoRequest authInfoRequest = new GetAuthInfoRequest();
        authInfoRequest.setName(partySettleInfo.getCertName());
        authInfoRequest.setCertNo(partySettleInfo.getCertNo());
        authInfoRequest.setCertType("01");
        // A failed auth-info lookup is recorded and swallowed, so the flow carries on to the
        // channel check as if no authorization existed.
        try {
            Map<String, String> eventData = new HashMap<String, String>();
            eventData.put("certNo", String.valueOf(paramRequest.getCertNo()));
            eventData.put("name", String.valueOf(paramRequest.getName()));
            EventPublisherManager.getInstance().publishOriginalEvent("u_zmxy_getAuthInfo_start", eventData);
            ZMXYResponse authInfoResponse = this.zmxyDataService.getAuthInfo(authInfoRequest);
            Map<String, String> eventData2 = new HashMap<String, String>();
            // The event records whether authorization was found, whatever the outcome.
            if (authInfoResponse != null && authInfoResponse.isSuccess()) {
                eventData2.put("hasAuth", "true");
            } else {
                eventData2.put("hasAuth", "false");
            }
            EventPublisherManager.getInstance().publishOriginalEvent("u_zmxy_getAuthInfo_success", eventData2);
            // A successful response means the user is already authorized, so no parameters are
            // generated.
            if (authInfoResponse != null && authInfoResponse.isSuccess()) {
                handler.hasAuthed();
                return null;
            }
        } catch (AppBizException e) {
            Map<String, String> eventData = new HashMap<String, String>();
            eventData.put("message", e.getLocalizedMessage());
            EventPublisherManager.getInstance().publishOriginalEvent("u_zmxy_getAuthInfo_failed", eventData);
            ExceptionCollectorManager.getInstance().collectException(e, request);
        } catch (Exception e) {
            Map<String, String> eventData = new HashMap<String, String>();
            eventData.put("message", e.getLocalizedMessage());
            EventPublisherManager.getInstance().publishOriginalEvent("u_zmxy_getAuthInfo_failed", eventData);
            ExceptionCollectorManager.getInstance().collectException(e, request);
        }
        // A failure here stops the flow, unlike the auth-info lookup above.
        try {
            Map<String, String> eventData = new HashMap<String, String>();
            EventPublisherManager.getInstance().publishOriginalEvent("u_zmxy_authChannel_start", eventData);
            String authChannel = this.zmxyDataService.getActiveChannel();
            // Stored before the comparison, so queryScore sees the channel even when this method
            // stops at the next check.
            aposContext.getAppContext().setAttribute("zmxy_auth_channel", authChannel);
            eventData.put("authChannel", authChannel);
            EventPublisherManager.getInstance().publishOriginalEvent("u_zmxy_activeChannel_success", eventData);
            // Any value other than "1", null included, is handed to the handler and ends the flow;
            // only "1" goes on to parameter generation.
            if (!"1".equals(authChannel)) {
                handler.authChannel(authChannel);
                return null;
            }
        } catch (AppBizException e) {
            handler.generateFailed(ErrorMsgUtil.parseError(this.application, e, e.getLocalizedMessage()));
            Map<String, String> eventData = new HashMap<String, String>();
            eventData.put("message", e.getLocalizedMessage());
            EventPublisherManager.getInstance().publishOriginalEvent("u_zmxy_authChannel_failed", eventData);
            ExceptionCollectorManager.getInstance().collectException(e, request);
            return null;
        } catch (Exception e) {
            handler.generateFailed(ErrorMsgUtil.parseError(this.application, e, e.getLocalizedMessage()));
            Map<String, String> eventData = new HashMap<String, String>();
            eventData.put("message", e.getLocalizedMessage());
            EventPublisherManager.getInstance().publishOriginalEvent("u_zmxy_authChannel_failed", eventData);
            ExceptionCollectorManager.getInstance().collectException(e, request);
            return null;
        }
        try {
            Map<String, String> eventData = new HashMap<String, String>();
            eventData.put("certNo", String.valueOf(paramRequest.getCertNo()));
            eventData.put("name", String.valueOf(paramRequest.getName()));
            EventPublisherManager.getInstance().publishOriginalEvent("u_zmxy_generateParams_start", eventData);
            // The handler is called before the success event, so an exception thrown by the
            // handler is also reported through generateFailed.
            handler.generateSuccess(this.zmxyDataService.generateParams(paramRequest));
            EventPublisherManager.getInstance().publishOriginalEvent("u_zmxy_generateParams_success",eventData);
        } catch (AppBizException e) {
            handler.generateFailed(ErrorMsgUtil.parseError(this.application, e, e.getLocalizedMessage()));
            Map<String, String> eventData = new HashMap<String, String>();
            eventData.put("message", e.getLocalizedMessage());
            EventPublisherManager.getInstance().publishOriginalEvent("u_zmxy_generateParams_failed", eventData);
            ExceptionCollectorManager.getInstance().collectException(e, request);
        } catch (Exception e) {
            handler.generateFailed(ErrorMsgUtil.parseError(this.application, e, e.getLocalizedMessage()));
            Map<String, String> eventData = new HashMap<String, String>();
            eventData.put("message", e.getLocalizedMessage());
            EventPublisherManager.getInstance().publishOriginalEvent("u_zmxy_generateParams_failed", eventData);
            ExceptionCollectorManager.getInstance().collectException(e, request);
        }
        return null;
    }

    /**
     * A null or unsuccessful response fails with the response's result message, or with null when
     * there is no response. If no decryptParamRequest was supplied, reading its cert number
     * throws, and the generic catch reports that through decryptFailed.
     */
    public ModelAndView decryptAndVerifySign(ActionRequest request) {
        DecryptParamRequest paramRequest = (DecryptParamRequest) request.getParameterValue("decryptParamRequest");
        DecryptCallback handler = (DecryptCallback) request.getHandler();
        try {
            Map<String, String> eventData = new HashMap<String, String>();
            eventData.put("certNo", String.valueOf(paramRequest.getCertNo()));
            eventData.put("name", String.valueOf(paramRequest.getName()));
            EventPublisherManager.getInstance().publishOriginalEvent("u_zmxy_decryptAuthInfo_start", eventData);
            ZMXYResponse authInfoResponse = this.zmxyDataService.decryptAndVerifySign(paramRequest);
            if (authInfoResponse == null || !authInfoResponse.isSuccess()) {
                String resultMsg = authInfoResponse == null ? null : authInfoResponse.getResultMsg();
                handler.decryptFailed(resultMsg);
                Map<String, String> eventData2 = new HashMap<String, String>();
                eventData2.put("message", resultMsg);
                EventPublisherManager.getInstance().publishOriginalEvent("u_zmxy_decryptAuthInfo_failed", eventData2);
            } else {
                // The success event carries no data map.
                EventPublisherManager.getInstance().publishOriginalEvent("u_zmxy_decryptAuthInfo_success",null);
                handler.decryptSuccess(authInfoResponse);
            }
        } catch (AppBizException e) {
            handler.decryptFailed(ErrorMsgUtil.parseError(this.application, e, e.getLocalizedMessage()));
            Map<String, String> eventData = new HashMap<String, String>();
            eventData.put("message", e.getLocalizedMessage());
            EventPublisherManager.getInstance().publishOriginalEvent("u_zmxy_decryptAuthInfo_failed", eventData);
            ExceptionCollectorManager.getInstance().collectException(e, request);
        } catch (Exception e) {
            handler.decryptFailed(ErrorMsgUtil.parseError(this.application, e, e.getLocalizedMessage()));
            Map<String, String> eventData = new HashMap<String, String>();
            eventData.put("message", e.getLocalizedMessage());
            EventPublisherManager.getInstance().publishOriginalEvent("u_zmxy_decryptAuthInfo_failed", eventData);
            ExceptionCollectorManager.getInstance().collectException(e, request);
        }
        return null;
    }

    /**
     * Decrypts first only when isDecrypted is empty and the stored channel is "1". For example,
     * isDecrypted "true" or channel "2" skips straight to the score query. A failed decryption
     * ends the method before any query is made.
     */
    public ModelAndView queryScore(ActionRequest request) {
        String isDecrypted = (String) request.getParameterValue("isDecrypted");
        DecryptParamRequest decryptparamRequest = (DecryptParamRequest) request.getParameterValue("decryptParamRequest");
        QueryScoreRequest queryScoreRequest = (QueryScoreRequest) request.getParameterValue("queryScoreRequest");
        QueryScoreCallback handler = (QueryScoreCallback) request.getHandler();
        try {
            // Set by generateParams; null if that method has not stored a channel yet.
            String authChannel = (String) this.aposContext.getAppContext().getAttribute("zmxy_auth_channel");
            ZMXYResponse authInfoResponse;
            if (StringUtil.isEmpty(isDecrypted) && "1".equals(authChannel)) {
                Map<String, String> eventData = new HashMap<String, String>();
                eventData.put("certNo", String.valueOf(decryptparamRequest.getCertNo()));
                eventData.put("name", String.valueOf(decryptparamRequest.getName()));
                EventPublisherManager.getInstance().publishOriginalEvent("u_zmxy_decryptAuthInfo_start", eventData);
                authInfoResponse = this.zmxyDataService.decryptAndVerifySign(decryptparamRequest);
                // A rejected decryption stops here, so the score query never runs on an unverified
                // result.
                if (authInfoResponse == null || !authInfoResponse.isSuccess()) {
                    String resultMsg = authInfoResponse == null ? null : authInfoResponse.getResultMsg();
                    handler.queryFailed(resultMsg);
                    Map<String, String> eventData2 = new HashMap<String, String>();
                    eventData2.put("message", resultMsg);
                    EventPublisherManager.getInstance().publishOriginalEvent("u_zmxy_decryptAuthInfo_failed", eventData2);
                    return null;
                } else
                    EventPublisherManager.getInstance().publishOriginalEvent("u_zmxy_decryptAuthInfo_success",null);
            } else {
                new ZMXYResponse().setSuccess(true);
            }
        } catch (AppBizException e) {
            handler.queryFailed(ErrorMsgUtil.parseError(this.application, e, e.getLocalizedMessage()));
            Map<String, String> eventData = new HashMap<String, String>();
            eventData.put("message", e.getLocalizedMessage());
            EventPublisherManager.getInstance().publishOriginalEvent("u_zmxy_decryptAuthInfo_failed", eventData);
            ExceptionCollectorManager.getInstance().collectException(e, request);
            return null;
        } catch (Exception e) {
            handler.queryFailed(ErrorMsgUtil.parseError(this.application, e, e.getLocalizedMessage()));
            Map<String, String> eventData = new HashMap<String, String>();
            eventData.put("message", e.getLocalizedMessage());
            EventPublisherManager.getInstance().publishOriginalEvent("u_zmxy_decryptAuthInfo_failed", eventData);
            ExceptionCollectorManager.getInstance().collectException(e, request);
            return null;
        }
        // The start event reads the identity from decryptParamRequest even when decryption was
        // skipped, so that parameter must be present. Without it, the generic catch reports
        // failure through queryFailed.
        try {
            Map<String, String> eventData = new HashMap<String, String>();
            eventData.put("certNo", String.valueOf(decryptparamRequest.getCertNo()));
            eventData.put("name", String.valueOf(decryptparamRequest.getName()));
            EventPublisherManager.getInstance().publishOriginalEvent("u_zmxy_queryScore_start", eventData);
            ZMXYResponse scoreResponse = this.zmxyDataService.queryScore(queryScoreRequest);
            // A response counts as a failure when it is missing, unsuccessful, or has an empty
            // score, so querySuccess always receives a non-empty score.
            if (scoreResponse == null || !scoreResponse.isSuccess() || StringUtil.isEmpty(scoreResponse.getScore())) {
                String resultMsg = scoreResponse == null ? null : scoreResponse.getResultMsg();
                handler.queryFailed(resultMsg);
                Map<String, String> eventData2 = new HashMap<String, String>();
                eventData2.put("message", resultMsg);
                EventPublisherManager.getInstance().publishOriginalEvent("u_zmxy_queryScore_failed", eventData2);
            } else {
                // The handler is called before the success event is published, so an exception
                // from the handler is reported through queryFailed and the queryScore-failed
                // event.
                handler.querySuccess(scoreResponse);
                Map<String, String> eventData2 = new HashMap<String, String>();
                eventData2.put("score", scoreResponse.getScore());
                EventPublisherManager.getInstance().publishOriginalEvent("u_zmxy_queryScore_success", eventData2);
            }
        } catch (AppBizException e) {
            handler.queryFailed(ErrorMsgUtil.parseError(this.application, e, e.getLocalizedMessage()));
            Map<String, String> eventData = new HashMap<String, String>();
            eventData.put("message", e.getLocalizedMessage());
            EventPublisherManager.getInstance().publishOriginalEvent("u_zmxy_queryScore_failed", eventData);
            ExceptionCollectorManager.getInstance().collectException(e, request);
        } catch (Exception e) {
            handler.queryFailed(ErrorMsgUtil.parseError(this.application, e, e.getLocalizedMessage()));
            Map<String, String> eventData = new HashMap<String, String>();
            eventData.put("message", e.getLocalizedMessage());
            EventPublisherManager.getInstance().publishOriginalEvent("u_zmxy_queryScore_failed", eventData);
            ExceptionCollectorManager.getInstance().collectException(e, request);
        }
        return null;
    }


}
