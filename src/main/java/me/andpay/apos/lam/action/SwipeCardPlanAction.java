package me.andpay.apos.lam.action;

import android.app.Application;

import com.google.inject.Inject;

import me.andpay.ac.term.api.tps.TxnPlanService;
import me.andpay.ac.term.api.tps.model.ClickPushRequest;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.lam.callback.GetTxnPlanRedTipCallback;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

/**
 * Red point of the swipe-card plan tab: whether to show it, and telling the server that the
 * user opened the plan or its push message.
 */
@ActionMapping(domain = SwipeCardPlanAction.DOMAIN_NAME)
public class SwipeCardPlanAction extends MultiAction {

	public static final String DOMAIN_NAME = "/lam/swipeCardPlan.action";

	public static final String IS_TXN_PLAN_RED_POINT_SHOW = "isTxnPlanRedPointShow";

	public static final String CLICK_TXN_PUSH_MESSAGE = "clickTxnPushMessage";

	public static final String PARA_CLICK_PUSH_REQUEST = "clickPushRequest";

	@Inject
	private Application application;

	private TxnPlanService txnPlanService;

	public ModelAndView isTxnPlanRedPointShow(ActionRequest request) {
		GetTxnPlanRedTipCallback callback = (GetTxnPlanRedTipCallback) request.getHandler();
		try {
			callback.getTxnPlanRedTipSuccess(txnPlanService.isTxnPlanRedPointShow());
		} catch (Throwable t) {
			callback.getTxnPlanRedTipFailed(ErrorMsgUtil.parseError(application, t));
		}
		return null;
	}

	/**
	 * Sent without a handler; a failure is only collected.
	 */
	public ModelAndView clickTxnPushMessage(ActionRequest request) {
		ClickPushRequest clickPushRequest = (ClickPushRequest) request.getParameterValue(PARA_CLICK_PUSH_REQUEST);
		try {
			txnPlanService.clickTxnPushMessage(clickPushRequest);
		} catch (Throwable t) {
			ExceptionCollectorManager.getInstance().collectException(t, request);
		}
		return null;
	}
}
