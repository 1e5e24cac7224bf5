/*
 * Fetches an access token for an app and returns it in a view model, along with a skip URL and a
 * background name passed through unchanged from the request.
 */
package me.andpay.apos.cfc.common.action;

import me.andpay.ac.term.api.cfc.CFCPartyInfoAccessToken;
import me.andpay.ac.term.api.cfc.CFCTokenService;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

@ActionMapping(domain=GetCfcTokenAction.DOMAIN_NAME)
public class GetCfcTokenAction extends MultiAction {

	public static final String DOMAIN_NAME = "/cfc/getCfcToken.action";
	
	public static final String GET_CFC_TOKEN = "getCfcToken";
	
	private CFCTokenService cfcTokenService;
	
	public ModelAndView getCfcToken(ActionRequest request){
		ModelAndView mav = new ModelAndView();
		String appId = (String)request.getParameterValue("cfcInstrumentAppId");
		String webSkipUrl = (String)request.getParameterValue("cfcWebSkipUrl");
		String backgroud = (String)request.getParameterValue("cfcWebBackgroundName");
		
		// There is no exception handling here: a failure from the token service propagates to the
		// caller of this action, and no model is returned.
		CFCPartyInfoAccessToken CfcOpToken = cfcTokenService.getAccessToken(appId);
		mav.addModelValue("cfcWebAccessToken", CfcOpToken);
		mav.addModelValue("cfcWebSkipUrl", webSkipUrl);
		mav.addModelValue("cfcWebBackgroundName", backgroud);
		return mav;
	}
	
	
}
