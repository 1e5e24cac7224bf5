/*
 * Serves three requests for optional merchant data: authorized acquiring areas, authorized
 * merchant types and the optional merchant list. Each handler reads a typed request object from
 * the action request under its paired parameter key, passes it to the matching transaction-service
 * method and reports the result through the request's handler, which must be an
 * OptionMerchantCallback. Business exceptions report their localized message, or a fixed fallback
 * text when it is blank. Other exceptions report a parsed error text and are also collected.
 */
package me.andpay.apos.tam.action;

import android.app.Application;

import com.google.inject.Inject;

import me.andpay.ac.term.api.txn.om.GetAuthAcqAreaListReq;
import me.andpay.ac.term.api.txn.om.GetAuthAcqMerchantTypesReq;
import me.andpay.ac.term.api.txn.om.OptionalMerchantTxnService;
import me.andpay.ac.term.api.txn.om.QueryOptionalMerchantListReq;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.fln.util.AppBizExceptionHandleUtil;
import me.andpay.apos.tam.callback.OptionMerchantCallback;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

/**
 * 可选商户
 * 
 */
@ActionMapping(domain = OptionMerchantAction.DOMAIN_NAME)
public class OptionMerchantAction extends MultiAction {
  
  public static final String DOMAIN_NAME = "/tam/optionMerchant.action";
  
  /**
   * Each plain constant equals the name of a handler method below; its _PARAM partner is the key
   * under which the caller stores that handler's request object.
   */
  public static final String GET_AUTH_ACQ_AREA = "getAuthAcqArea";
  
  public static final String GET_AUTH_ACQ_AREA_PARAM = "getAuthAcqAreaParam";
  
  public static final String GET_AUTH_ACQ_MERCHANT_TYPES = "getAuthAcqMerchantTypes";
  
  public static final String GET_AUTH_ACQ_MERCHANT_TYPES_PARAM = "getAuthAcqMerchantTypesParam";
  
  public static final String QUERY_OPTIONAL_MERCHANT = "queryOptionalMerchant";
  
  public static final String QUERY_OPTIONAL_MERCHANT_PARAM = "queryOptionalMerchantParam";
  
  private OptionalMerchantTxnService optionalMerchantTxnService;
  
  @Inject
  public Application application;
  
  public ModelAndView getAuthAcqArea(ActionRequest request) {
    // This cast sits outside the try, so a handler of another type throws straight to the caller
    // instead of reaching the failure callback.
    OptionMerchantCallback handler = (OptionMerchantCallback) request.getHandler();
    // Passed on unchanged; if nothing is stored under the key, the service receives null.
    GetAuthAcqAreaListReq req = (GetAuthAcqAreaListReq) request.getParameterValue(GET_AUTH_ACQ_AREA_PARAM);
    
    try {
      handler.getAuthAcqAreaListSuccess(optionalMerchantTxnService.getAuthAcqAreaList(req));
    }catch (AppBizException e){
      // The shared business-exception handling runs before the callback is told of the failure.
      AppBizExceptionHandleUtil.processBizException(e);
      // A null or blank message falls back to the fixed load-failure text.
      handler.getAuthAcqAreaListFail(StringUtil.isNotBlank(e.getLocalizedMessage()) ? e.getLocalizedMessage():"加载数据失败");
    }catch (Exception e) {
      handler.getAuthAcqAreaListFail(ErrorMsgUtil.parseError(application, e, "系统异常"));
      // Only non-business exceptions are collected, after the callback has been notified.
      ExceptionCollectorManager.getInstance().collectException(e, request);
    }
    // Returns null because results reach the caller only through the callback.
    return null;
  }
  
  /**
   * Same flow as getAuthAcqArea, for the authorized merchant types.
   */
  public ModelAndView getAuthAcqMerchantTypes(ActionRequest request) {
    OptionMerchantCallback handler = (OptionMerchantCallback) request.getHandler();
    GetAuthAcqMerchantTypesReq req = (GetAuthAcqMerchantTypesReq) request.getParameterValue(GET_AUTH_ACQ_MERCHANT_TYPES_PARAM);
    
    try {
      handler.getAuthAcqMerchantTypesSuccess(optionalMerchantTxnService.getAuthAcqMerchantTypes(req));
    }catch (AppBizException e){
      AppBizExceptionHandleUtil.processBizException(e);
      handler.getAuthAcqMerchantTypesFail(StringUtil.isNotBlank(e.getLocalizedMessage()) ? e.getLocalizedMessage():"加载数据失败");
    }catch (Exception e) {
      handler.getAuthAcqMerchantTypesFail(ErrorMsgUtil.parseError(application, e, "系统异常"));
      ExceptionCollectorManager.getInstance().collectException(e, request);
    }
    return null;
  }
  
  /**
   * Same flow as getAuthAcqArea, for the optional merchant list.
   */
  public ModelAndView queryOptionalMerchant(ActionRequest request){
    OptionMerchantCallback handler = (OptionMerchantCallback) request.getHandler();
    QueryOptionalMerchantListReq req = (QueryOptionalMerchantListReq) request.getParameterValue(QUERY_OPTIONAL_MERCHANT_PARAM);
    
    try {
      handler.queryOptionalMerchantListSuccess(optionalMerchantTxnService.queryOptionalMerchantList(req));
    }catch (AppBizException e){
      AppBizExceptionHandleUtil.processBizException(e);
      handler.queryOptionalMerchantListFail(StringUtil.isNotBlank(e.getLocalizedMessage()) ? e.getLocalizedMessage():"加载数据失败");
    }catch (Exception e) {
      handler.queryOptionalMerchantListFail(ErrorMsgUtil.parseError(application, e, "系统异常"));
      ExceptionCollectorManager.getInstance().collectException(e, request);
    }
    return null;
  }
  
}
