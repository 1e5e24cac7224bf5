package me.andpay.timobileframework.g2.action;

import com.google.inject.Inject;
import com.google.inject.Injector;

import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.Action;
import me.andpay.timobileframework.mvc.action.ActionRequest;

/**
 * Runs an action got from the injector in the calling thread.
 */
public class TiG2ActionInvocation {

	@Inject
	private Injector injector;

	public ModelAndView invoke(Class<? extends Action> actionClass, ActionRequest request) {
		return injector.getInstance(actionClass).handler(request);
	}

}
