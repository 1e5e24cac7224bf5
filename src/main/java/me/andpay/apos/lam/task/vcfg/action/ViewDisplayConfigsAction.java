/*
 * Serves the queryViewDisplayConfigs action. It takes a ViewDisplayRequest from the action request
 * and asks the term service for its display configs. It then hands the result to the request's
 * handler, which must be a ViewDisplayConfigsCallback, and results reach the caller only through
 * that callback.
 */
package me.andpay.apos.lam.task.vcfg.action;

import me.andpay.ac.term.api.accs.ViewDisplayConfigTermService;
import me.andpay.ac.term.api.accs.model.ViewDisplayRequest;
import me.andpay.apos.lam.task.vcfg.ViewDisplayConfigsCallback;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

@ActionMapping(domain = ViewDisplayConfigsAction.DOMAIN_NAME)
public class ViewDisplayConfigsAction extends MultiAction {

	public static final String DOMAIN_NAME = "/common/viewDisplayConfigs.action";

	/**
	 * Same string as the name of the handler method below.
	 */
	public final static String QUERY_VIEW_DISPLAY_CONFIGS = "queryViewDisplayConfigs";

	public final static String KEY_VIEW_DISPLAY_REQUEST = "key_view_display_request";

	private ViewDisplayConfigTermService mViewDisplayConfigTermService;

	/**
	 * Both casts sit outside the try, so a handler that isn't a ViewDisplayConfigsCallback raises
	 * ClassCastException to the caller instead of reaching viewDisplayConfigFail.
	 */
	public ModelAndView queryViewDisplayConfigs(ActionRequest actionRequest) {
		ViewDisplayRequest request = (ViewDisplayRequest) actionRequest.getParameterValue(KEY_VIEW_DISPLAY_REQUEST);
		ViewDisplayConfigsCallback callback = (ViewDisplayConfigsCallback) actionRequest.getHandler();
		// An exception thrown by viewDisplayConfigsSuccess itself also lands in the catch, so one
		// request can trigger both the success and the fail call.
		try {
			callback.viewDisplayConfigsSuccess(mViewDisplayConfigTermService.queryDisplayConfig(request));
		} catch (Exception e) {
			e.printStackTrace();
			ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
			callback.viewDisplayConfigFail();
		}
		return null;
	}

}
