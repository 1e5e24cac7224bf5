package me.andpay.apos.common.bug.helper;

import android.app.Activity;

import me.andpay.apos.common.bug.handler.factory.BizExceptionFactory;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.MapUtil;
import me.andpay.timobileframework.bugsense.ThrowableSense;

/**
 * A business exception names in its context how the app handles it ("excnAction", see
 * BizExceptionFactory) and the label of the dialog's button ("excnActionName").
 */
public class BizExceptionHelper {

	public static void processBizException(Throwable ex, Activity activity) {
		AppBizException bizException = ThrowableSense.getAssignThrowable(ex, AppBizException.class);
		String action = bizException == null ? null : getExceptionAction(bizException);
		BizExceptionFactory.getBizExceptionHandler(action).handleBizException(ex, activity);
	}

	public static String getExceptionAction(AppBizException bizException) {
		return (String) MapUtil.get(bizException.getContext(), "excnAction");
	}

	public static String getExceptionActionName(AppBizException bizException) {
		return (String) MapUtil.get(bizException.getContext(), "excnActionName");
	}
}
