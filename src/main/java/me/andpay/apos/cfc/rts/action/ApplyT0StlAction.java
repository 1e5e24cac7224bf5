/*
 * Handles two requests for T0 settlement: submitting a multi-mode apply request and fetching the
 * parameters for opening T0 settlement. Each method takes its callback from the request's handler,
 * calls the party info service, reports the result through that callback, and publishes start and
 * success events around the call. A business exception passes its localized message to the
 * callback, and any other throwable goes through ErrorMsgUtil; both are also handed to the
 * exception collector. The returned ModelAndView is always empty, so results reach the caller only
 * through the callback.
 */
package me.andpay.apos.cfc.rts.action;

import com.google.inject.Inject;

import java.util.Map;

import me.andpay.ac.term.api.auth.UserPartyAuthService;
import me.andpay.ac.term.api.cif.MultiModeApplyT0SettleRequest;
import me.andpay.ac.term.api.cif.MultiModeApplyT0SettleResponse;
import me.andpay.ac.term.api.cif.PartyInfoService;
import me.andpay.apos.cfc.rts.callback.ApplyTOStlCallback;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.cache.HashMap;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

@ActionMapping(domain=ApplyT0StlAction.DOMAIN_NAME)
public class ApplyT0StlAction extends MultiAction {
	
	public static final String DOMAIN_NAME ="/stl/applyT0Stl.action"; 
	
	/**
	 * Equals the name of the method below that serves this request, as does GET_APPLY_T0_INFO.
	 */
	public static final String APPLY_TO_STL = "applyToStl";
	
	/**
	 * Request parameter key for the MultiModeApplyT0SettleRequest read in applyToStl;
	 * T0_APPLY_TYPE_EXTRA is the key for the optional apply type string.
	 */
	public static final String APPLY_TO_STL_EXTRA = "apply_to_stl_extra";
	
	public static final String GET_APPLY_T0_INFO= "getApplyT0Info";
	
	public static final String T0_APPLY_TYPE_EXTRA= "t0_apply_type_extra";
	
	@Inject
	private TiApplication application;
	
	private PartyInfoService partyInfoService;
	
	private UserPartyAuthService userPartyAuthService;
	
	/**
	 * Sends the caller's request to multiModeApplyT0Settle and reports the outcome through
	 * applySuccess or applyFaild on the ApplyTOStlCallback.
	 */
	public ModelAndView applyToStl(ActionRequest actionRequest) {
		ModelAndView modelAndView = new ModelAndView();
		
		ApplyTOStlCallback callback = (ApplyTOStlCallback)actionRequest.getHandler();
		MultiModeApplyT0SettleRequest multiModeApplyT0SettleRequest = 
				(MultiModeApplyT0SettleRequest)actionRequest.getParameterValue(APPLY_TO_STL_EXTRA);
		String t0ApplyType = (String)actionRequest.getParameterValue(T0_APPLY_TYPE_EXTRA);
		
		try {
		    // The request is serialized as pretty JSON into the "requestData" property of the
		    // start event, before the service call, so the event carries the request even if the
		    // call then fails.
		    Map<String,String> eventPro =  new HashMap<>();
		    String requestData = JacksonSerializer.newPrettySerializer().serializeAsString(multiModeApplyT0SettleRequest);
		    eventPro.put("requestData", requestData);
		    EventPublisherManager.getInstance().publishOriginalEvent("u_lam_aaplyT0Stl_start", eventPro);
			MultiModeApplyT0SettleResponse multiModeApplyT0SettleResponse = partyInfoService.multiModeApplyT0Settle(multiModeApplyT0SettleRequest);
		
			if(multiModeApplyT0SettleResponse.getIsSuccess()){
				// With a non-blank apply type and a "party" entry in the app context, the party is
				// bound again through userPartyAuthService and its result goes to the callback; in
				// every other success case applySuccess gets no argument.
				if(StringUtil.isNotBlank(t0ApplyType)){
					PartyInfo partyInfo =(PartyInfo) AposContextUtil.getAppContext(application).getAttribute("party");
					if(partyInfo!=null){
						callback.applySuccess(userPartyAuthService.bindParty(partyInfo.getPartyId()));
					}else{
						callback.applySuccess();
					}
				}else{
					callback.applySuccess();
				}
				
			}else{
				callback.applyFaild(multiModeApplyT0SettleResponse.getRespMessage());
			}
			// Published whenever the service call returns without throwing, after either the
			// success or the failure branch.
			EventPublisherManager.getInstance().publishOriginalEvent("u_lam_applyT0Stl_success", null);
		} catch (AppBizException e) {
			callback.applyFaild(e.getLocalizedMessage());
			ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
		} catch (Throwable e) {
			callback.applyFaild(ErrorMsgUtil.parseError(application,e,e.getLocalizedMessage()));
			ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
		} 
		return modelAndView;
	}
	
	
	/**
	 * Fetches the T0 opening parameters and passes them to getApplyT0InfoSuccess, or an error
	 * message to getApplyT0InfoFail.
	 */
	public ModelAndView getApplyT0Info(ActionRequest actionRequest) {
		ModelAndView modelAndView = new ModelAndView();
		
		ApplyTOStlCallback callback = (ApplyTOStlCallback)actionRequest.getHandler();

		try {
		    EventPublisherManager.getInstance().publishOriginalEvent("u_lam_getApplyT0Info_start", null);
			callback.getApplyT0InfoSuccess(this.partyInfoService.getOpenT0StlParas());
			EventPublisherManager.getInstance().publishOriginalEvent("u_lam_getApplyT0Info_success", null);
		} catch (AppBizException e) {
			callback.getApplyT0InfoFail(e.getLocalizedMessage());
			ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
		} catch (Throwable e) {
			callback.getApplyT0InfoFail(ErrorMsgUtil.parseError(application,e,e.getLocalizedMessage()));
			ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
		}
	
		return modelAndView;
	}
}
