package me.andpay.apos.common.model;

import java.util.HashMap;
import java.util.Map;

import me.andpay.timobileframework.exce.ExceptionCollector;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.LogUtil;

/**
 * Reports the exceptions that actions collect as analytics events.
 */
public class GlobalActionExceptionCollector implements ExceptionCollector {

	public static final String EXCEPTION_EVENT = "u_action_exception";

	@Override
	public void collectException(Throwable ex, Object context) {
		if (ex == null) {
			return;
		}
		Map<String, String> data = new HashMap<String, String>();
		data.put("exception", ex.getClass().getName());
		data.put("message", String.valueOf(ex.getMessage()));
		LogUtil.e(GlobalActionExceptionCollector.class.getName(), "action exception", ex);
		EventPublisherManager.getInstance().publishOriginalEvent(EXCEPTION_EVENT, data);
	}
}
