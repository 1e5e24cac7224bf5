package me.andpay.apos.lam.action;

import me.andpay.ac.term.api.info.TimeService;
import me.andpay.apos.lam.callback.GetTimeCallBack;
import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.rpc.api.RpcModule;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.util.LogUtil;

/**
 * Checks before login that the server answers: getTime asks the time service, pollRpc connects
 * the RPC client again and asks once more.
 */
@ActionMapping(domain = TimeAction.DOMAIN_NAME)
public class TimeAction extends MultiAction {

	public static final String DOMAIN_NAME = "/lam/time.action";

	public static final String GET_TIME = "getTime";

	public static final String POLL_RPC = "pollRpc";

	private TimeService timeService;

	public ModelAndView getTime(ActionRequest request) {
		GetTimeCallBack callback = (GetTimeCallBack) request.getHandler();
		try {
			timeService.getTime();
			callback.getTimeSuccess();
		} catch (Throwable t) {
			LogUtil.e(this.getClass().getName(), "get time error", t);
			callback.getTimeFailed();
		}
		return null;
	}

	public ModelAndView pollRpc(ActionRequest request) {
		GetTimeCallBack callback = (GetTimeCallBack) request.getHandler();
		try {
			ModuleManager.getModule(RpcModule.class).connectSimpleSSL();
			timeService.getTime();
			callback.pollSuccess();
		} catch (Throwable t) {
			ExceptionCollectorManager.getInstance().collectException(t, request);
			callback.pollFailed();
		}
		return null;
	}
}
