/*
 * Drives scan-code payments through ScanCodeOrderService: fetching scan-code parameters, trialing
 * settlement, creating a code order and polling its pay result. Most handlers take their request
 * object from a request parameter keyed by one of the constants here, report through the handler
 * cast to a callback type, and return null. trialScanCodeStl instead returns its response in a
 * ModelAndView and lets failures propagate to the dispatcher. Each handler publishes analytics
 * events at start and on its outcome. User-facing error text comes from ErrorMsgUtil.parseError
 * using the injected TiApplication.
 */
package me.andpay.apos.tam.action;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.txn.scancode.GenCodeOrderReq;
import me.andpay.ac.term.api.txn.scancode.GenCodeOrderResp;
import me.andpay.ac.term.api.txn.scancode.GetOrderPayResultReq;
import me.andpay.ac.term.api.txn.scancode.GetOrderPayResultResp;
import me.andpay.ac.term.api.txn.scancode.ScanCodeOrderService;
import me.andpay.ac.term.api.txn.scancode.ScanCodeParaRequest;
import me.andpay.ac.term.api.txn.scancode.TrialScanCodeStlsReq;
import me.andpay.ac.term.api.txn.scancode.TrialScanCodeStlsResp;
import me.andpay.apos.common.bug.helper.BizExceptionHelper;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.tam.callback.GenTxnQRCodeCallback;
import me.andpay.apos.tam.callback.QRCodeTxnCallback;
import me.andpay.apos.tam.callback.QueryQRCodeTxnCallback;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.base.AppRtException;
import me.andpay.ti.lnk.transport.websock.common.NetworkErrorException;
import me.andpay.ti.lnk.transport.websock.common.NetworkOpPhase;
import me.andpay.ti.lnk.transport.websock.common.WebSockTimeoutException;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

@ActionMapping(domain = "/tam/qrCodeTxn.action")
public class QRCodeTxnAction extends MultiAction {

  public static final String DOMAIN_NAME = "/tam/qrCodeTxn.action";

  public static final String ACTION_GEN_SCAN_CODE_ORDER = "genScanCodeOrder";

  public static final String ACTION_GET_ORDER_PAY_RESULT = "getOrderPayResult";

  private ScanCodeOrderService scanCodeOrderService;

  public static final String GET_BIZ_PARA_SET = "getScanCodeParaSet";

  public static final String TRIAL_SCAN_CODE_STL = "trialScanCodeStl";

  /**
   * Parameter key under which trialScanCodeStl expects a TrialScanCodeStlsReq.
   */
  public static final String SCAN_CODE_TRIAL_REQ_EXTRA = "scan_code_trial_req_extra";

  /**
   * Parameter key under which genScanCodeOrder expects a GenCodeOrderReq.
   */
  public static final String GEN_CODE_ORDER_REQ = "gen_code_order_req";

  /**
   * Parameter key under which getOrderPayResult expects a GetOrderPayResultReq.
   */
  public static final String GET_ORDER_PAY_RESULT_REQ = "get_order_pay_result_req";

  /**
   * Used only as the context for turning exceptions into display text.
   */
  @Inject
  TiApplication tiApplication;

  public ModelAndView getScanCodeParaSet(ActionRequest actionRequest) {
	  
	EventPublisherManager.getInstance().publishOriginalEvent("u_lam_homePage_PurchaseFragment_getScanCodeParaSet_start", null);

    QRCodeTxnCallback callback = (QRCodeTxnCallback) actionRequest.getHandler();

    // An empty request is sent; nothing from the action request is copied into it.
    ScanCodeParaRequest scanCodeParaRequest = new ScanCodeParaRequest();

    try {
      callback.getScanCodeParaSetSuccess(
          scanCodeOrderService.getScanCodeParaSet(scanCodeParaRequest));
      EventPublisherManager.getInstance().publishOriginalEvent("u_lam_homePage_PurchaseFragment_getScanCodeParaSet_success", null);
    } catch (Exception e) {

      // Every exception, network or not, goes to the single fail callback with parsed text. This
      // handler sends nothing to the exception collector.
      callback.getScanCodeParaSetFail(ErrorMsgUtil.parseError(tiApplication, e));
      EventPublisherManager.getInstance().publishOriginalEvent("u_lam_homePage_PurchaseFragment_getScanCodeParaSet_fail", null);
    }

    return null;
  }
  
  /**
   * Unlike the other handlers, errors here are thrown to the caller instead of being reported
   * through a callback.
   */
  public ModelAndView trialScanCodeStl(ActionRequest actionRequest) throws AppBizException {
    EventPublisherManager.getInstance().publishOriginalEvent(
        "u_lam_homePage_PurchaseFragment_trialScanCodeStl_start", null);

    TrialScanCodeStlsReq trialScanCodeStlsReq =
        (TrialScanCodeStlsReq) actionRequest.getParameterValue(SCAN_CODE_TRIAL_REQ_EXTRA);

    TrialScanCodeStlsResp trialScanCodeStlsResp = null;
    
    try {
      trialScanCodeStlsResp = scanCodeOrderService.trialScanCodeStls(trialScanCodeStlsReq);
    } catch (AppRtException arte) {
      // The runtime exception is copied into an AppBizException with the same code, message and
      // context so BizExceptionHelper can decide how to treat it.
      AppBizException appBizException = new AppBizException(arte.getCode(), arte.getLocalizedMessage());
      appBizException.setContext(arte.getContext());
      
      String exceptionAction = BizExceptionHelper.getExceptionAction(appBizException);
      // Only when the helper returns "routeUrl" is the checked AppBizException thrown. Otherwise
      // the original AppRtException is rethrown unchanged. Exceptions of any other type are not
      // caught and pass straight through.
      if("routeUrl".equals(exceptionAction)){
        throw appBizException;
      }
      
      throw arte;
    }

    EventPublisherManager.getInstance().publishOriginalEvent(
        "u_lam_homePage_PurchaseFragment_trialScanCodeStl_success", null);

    ModelAndView modelAndView = new ModelAndView();
    // The response is stored under "trialScanCodeStlsResp". The success event has already been
    // published by this point.
    modelAndView.addModelValue("trialScanCodeStlsResp", trialScanCodeStlsResp);
    return modelAndView;
  }

  public ModelAndView genScanCodeOrder(ActionRequest actionRequest) {

    GenCodeOrderReq genCodeOrderReq =
        (GenCodeOrderReq) actionRequest.getParameterValue(GEN_CODE_ORDER_REQ);

    GenTxnQRCodeCallback callback = (GenTxnQRCodeCallback) actionRequest.getHandler();

    Map<String, String> params = new HashMap<String, String>();
    // The request and its amount are dereferenced before the try, so both must be present when
    // this handler is dispatched.
    params.put("amt", genCodeOrderReq.getAmt().toString());
    params.put("termTraceNo", genCodeOrderReq.getTermTraceNo());
    EventPublisherManager.getInstance().publishOriginalEvent("u_lam_homePage_PurchaseFragment_genScanCodeOrder_start", params);

    try {
      GenCodeOrderResp genCodeOrderResp = scanCodeOrderService.genScanCodeOrder(genCodeOrderReq);

      // An order counts only when a response arrives with a non-blank pay code; respCode then
      // picks the branch. For example, a response with a pay code but a respCode other than
      // "TXN.000" is reported through genScanCodeOrderFail with its respMsg.
      if (genCodeOrderResp != null && !StringUtil.isBlank(genCodeOrderResp.getScanCodePayCode())) {
        if ("TXN.000".equals(genCodeOrderResp.getRespCode())) {
          callback.genScanCodeOrderSuccess(genCodeOrderResp);
          
          Map<String, String> successParams = new HashMap<String, String>();
          successParams.put("orderNo", genCodeOrderResp.getOrderNo());
          successParams.put("success", "1");
          EventPublisherManager.getInstance().publishOriginalEvent("u_lam_homePage_PurchaseFragment_genScanCodeOrder_success", successParams);
        } else {
          callback.genScanCodeOrderFail(genCodeOrderResp.getRespMsg());
          
          Map<String, String> successParams = new HashMap<String, String>();
          successParams.put("message", genCodeOrderResp.getRespMsg());
          successParams.put("success", "0");
          // Both branches publish the same "_success" event name; the "success" field ("1" or "0")
          // tells them apart.
          EventPublisherManager.getInstance().publishOriginalEvent("u_lam_homePage_PurchaseFragment_genScanCodeOrder_success", successParams);
        }
      } else {
        // A null or code-less response passes respMsg when a response exists, else null, and
        // publishes no outcome event.
        callback.genScanCodeOrderFail(
            genCodeOrderResp != null ? genCodeOrderResp.getRespMsg() : null);
      }

    } catch (Exception e) {
      String error = ErrorMsgUtil.parseError(tiApplication, e);

      // Network errors have their own callback; both paths receive the same parsed text.
      if (ErrorMsgUtil.isNetworkError(e)) {
        callback.genScanCodeOrderNetworkError(error);
      } else {
        callback.genScanCodeOrderFail(error);
      }
      
      Map<String, String> failParams = new HashMap<String, String>();
      failParams.put("message", error);
      EventPublisherManager.getInstance().publishOriginalEvent("u_lam_homePage_PurchaseFragment_genScanCodeOrder_failed", failParams);
      ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
    }
    return null;
  }

  public ModelAndView getOrderPayResult(ActionRequest actionRequest) {

    GetOrderPayResultReq getOrderPayResultReq =
        (GetOrderPayResultReq) actionRequest.getParameterValue(GET_ORDER_PAY_RESULT_REQ);

    QueryQRCodeTxnCallback callback = (QueryQRCodeTxnCallback) actionRequest.getHandler();
    
    Map<String, String> params = new HashMap<String, String>();
    // The request is dereferenced outside the try, so it must be present.
    params.put("orderNo", getOrderPayResultReq.getOrderNo());
    EventPublisherManager.getInstance().publishOriginalEvent("u_wxzf_qrcodePage_getOrderPayResult_start", params);

    try {
      GetOrderPayResultResp getOrderPayResultResp =
          scanCodeOrderService.getOrderPayResult(getOrderPayResultReq);

      if (getOrderPayResultResp != null) {
        
        // Any non-null response reaches the success callback whatever its respCode. The "TXN.000"
        // check below only shapes the analytics event.
        callback.getOrderPayResultSuccess(getOrderPayResultResp);

        if ("TXN.000".equals(getOrderPayResultResp.getRespCode())) {
          Map<String, String> successParams = new HashMap<String, String>();
          successParams.put("success", "1");
          EventPublisherManager.getInstance().publishOriginalEvent("u_wxzf_qrcodePage_getOrderPayResult_success", successParams);
        } else {
          Map<String, String> successParams = new HashMap<String, String>();
          successParams.put("success", "0");
          successParams.put("message", getOrderPayResultResp.getRespMsg());
          EventPublisherManager.getInstance().publishOriginalEvent("u_wxzf_qrcodePage_getOrderPayResult_success", successParams);
        }
      } else {
        // A null response gets the no-argument fail callback and a "success" = "0" event.
        callback.getOrderPayResultFail();
        Map<String, String> successParams = new HashMap<String, String>();
        successParams.put("success", "0");
        EventPublisherManager.getInstance().publishOriginalEvent("u_wxzf_qrcodePage_getOrderPayResult_success", successParams);
      }

    } catch (Exception e) {

      // dealException picks the callback. The failure event and exception collection then run for
      // every exception.
      this.dealException(e, callback);
      Map<String, String> failParams = new HashMap<String, String>();
      failParams.put("message", ErrorMsgUtil.parseError(tiApplication, e));
      EventPublisherManager.getInstance().publishOriginalEvent("u_wxzf_qrcodePage_getOrderPayResult_failed", failParams);
      ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
    }
    return null;
  }

  /**
   * Routes by exception type: the two network exception types are handled by the phase they failed
   * in, and every other exception goes to sysError.
   */
  private void dealException(Exception e, QueryQRCodeTxnCallback callback) {
    if (e instanceof NetworkErrorException) {
      this.processNetworkError(((NetworkErrorException) e).getPhase(), e, callback);

    } else if (e instanceof WebSockTimeoutException) {
      this.processNetworkError(((WebSockTimeoutException) e).getPhase(), e, callback);
    } else {
      this.sysError(callback, e);
    }
  }

  private void processNetworkError(NetworkOpPhase phase, Exception e,
      QueryQRCodeTxnCallback callback) {
    // A failure in the READ_WRITE phase gets the plain fail callback; a failure in any other phase
    // gets the network-error callback.
    if (phase.equals(NetworkOpPhase.READ_WRITE)) {
      callback.getOrderPayResultFail();
    } else {
      callback.getOrderPayResultNetworkError();
    }
  }

  private void sysError(QueryQRCodeTxnCallback callback, Exception e) {
  }


}
