/*
 * Framework action registered under "/tam/trialD0Stl.action" that runs a D0 settlement trial.
 * trialD0Stl reads a D0StlInfoRequest from the request, calls D0StlService and passes the result
 * to the request's handler. An exception goes to trialD0StlFail and is collected. The method
 * returns null, so results reach callers only through the handler.
 */
package me.andpay.apos.tam.action;

import me.andpay.ac.term.api.tpz.D0StlInfoRequest;
import me.andpay.ac.term.api.tpz.D0StlService;
import me.andpay.apos.tam.callback.CheckD0ServiceCallback;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

@ActionMapping(domain = D0TrialStlAction.DOMAIN_NAME)
public class D0TrialStlAction extends MultiAction {

	public static final String ACTION_NAME_PARSE = "trialD0Stl";

	public static final String DOMAIN_NAME = "/tam/trialD0Stl.action";

	public static final String D0_STL_INFO_REQUEST = "d0_stl_info_request";

	private D0StlService d0StlService;

	public ModelAndView trialD0Stl(ActionRequest request) {

		// Both casts sit outside the try, so a parameter or handler of the wrong type throws
		// instead of reaching trialD0StlFail.
		D0StlInfoRequest d0StlInfoRequest = (D0StlInfoRequest) request.getParameterValue(D0_STL_INFO_REQUEST);

		CheckD0ServiceCallback handler = (CheckD0ServiceCallback) request.getHandler();

		try {

			// If trialD0StlSuccess itself throws, the catch also calls trialD0StlFail, so one
			// handler can receive both.
			handler.trialD0StlSuccess(d0StlService.trialD0Stl(d0StlInfoRequest));

		} catch (Exception e) {

			e.printStackTrace();

			handler.trialD0StlFail();

			ExceptionCollectorManager.getInstance().collectException(e, request);
		}

		return null;

	}

}
