/*
 * Reads and writes the default T0 settlement setting through AgreementService. Each handler
 * reports its result to the callback cast from the request handler and returns null. On any
 * exception, network errors go to networkError and all others to a failure callback with a fixed
 * retry message. The exception is then passed to the exception collector. The two read handlers
 * also publish an analytics event carrying the fetched value.
 */
package me.andpay.apos.tam.action;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.cif.AgreementService;
import me.andpay.ac.term.api.cif.DefaultT0StlSettings;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.tam.callback.DefaultT0GetCallback;
import me.andpay.apos.tam.callback.DefaultT0SetCallback;
import me.andpay.ti.util.JSON;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

@ActionMapping(domain = "/tam/PreT0Select.action")
public class PreT0SelectAction extends MultiAction {

  public static  final String DOMAIN = "/tam/PreT0Select.action";

  public static final String GET_DEFAULT_T0_STL = "getDefaultT0Stl";
  
  public static final String GET_DEFAULT_T0_STL_NEW = "getDefaultT0StlNew";

  public static final String SET_DEFAULT_T0_STL = "setDefaultT0Stl";

  /**
   * Request parameter holding the new setting. It is read through toString(), so it may hold a
   * Boolean or its text form.
   */
  public static final String SET_DEFAULT_T0_STL_KEY = "setDefaultT0Key";

  private AgreementService agreementService;
  
  public static final String PRE_T0_STL_KEY = "preT0StlKey";

  public ModelAndView setDefaultT0Stl(ActionRequest actionRequest) {
    DefaultT0SetCallback callback = (DefaultT0SetCallback) actionRequest.getHandler();
    // This runs outside the try, so the parameter must be present. Boolean.valueOf gives true only
    // for "true" in any letter case; for example, "yes" becomes false.
    boolean preT0Stl = Boolean.valueOf(actionRequest.getParameterValue(SET_DEFAULT_T0_STL_KEY)
        .toString());
    try {
      // A false return is a refused update and is reported as a failure without any exception
      // being thrown.
      if (agreementService.setDefaultT0Stl(preT0Stl)) {
        callback.setDefaultT0Success(preT0Stl);
      } else {
        callback.setDefaultT0Failed("设置失败，请重试");
      }
    } catch (Exception e) {
      e.printStackTrace();
      if (ErrorMsgUtil.isNetworkError(e)) {
        callback.networkError();
      } else {
        callback.setDefaultT0Failed("操作失败，请重试");
      }
      
      // Collection runs after the callback, so the caller is notified even if collection is slow.
      ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
    }
    return null;
  }

  public ModelAndView getDefaultT0Stl(ActionRequest actionRequest) {
    DefaultT0GetCallback callback = (DefaultT0GetCallback) actionRequest.getHandler();
    try {
      boolean defaultT0Stl = agreementService.getDefaultT0StlSetting();
      callback.getDefaultT0Success(defaultT0Stl);
      
      Map<String, String> params = new HashMap<String, String>();
      // The flag is sent as the text "true" or "false" because event parameters are strings.
      params.put("defaultT0StlSetting", String.valueOf(defaultT0Stl));
      EventPublisherManager.getInstance().publishOriginalEvent("u_PreT0SelectAction_getDefaultT0Stl_success", params);
    } catch (Exception e) {
      e.printStackTrace();
      if (ErrorMsgUtil.isNetworkError(e)) {
        callback.networkError();
      } else {
        callback.getDefaultT0Failed("操作失败，请重试");
      }
      ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
    }
    return null;
  }
  
  public ModelAndView getDefaultT0StlNew(ActionRequest actionRequest) {
    DefaultT0GetCallback callback = (DefaultT0GetCallback) actionRequest.getHandler();
    try {
      // Unlike getDefaultT0Stl, this fetches a whole settings object instead of a single boolean,
      // and delivers it through the "New" success callback.
      DefaultT0StlSettings defaultT0StlSettings = agreementService.getDefaultT0StlSettings();
      callback.getDefaultT0SuccessNew(defaultT0StlSettings);
      
      Map<String, String> params = new HashMap<String, String>();
      // The object is serialized to JSON so it fits the string-valued event map, under the same
      // key the boolean variant uses.
      params.put("defaultT0StlSetting", JSON.getDefault().toJSONString(defaultT0StlSettings));
      EventPublisherManager.getInstance().publishOriginalEvent("u_PreT0SelectAction_getDefaultT0StlNew_success", params);
    } catch (Exception e) {
      e.printStackTrace();
      if (ErrorMsgUtil.isNetworkError(e)) {
        callback.networkError();
      } else {
        callback.getDefaultT0Failed("操作失败，请重试");
      }
      ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
    }
    return null;
  }
}
