package me.andpay.timobileframework.mvc.action;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import me.andpay.timobileframework.mvc.ModelAndView;

/**
 * An action with one public method per action name, each taking the ActionRequest.
 */
public abstract class MultiAction implements Action {

	public ModelAndView handler(ActionRequest request) throws RuntimeException {
		Method method;
		try {
			method = this.getClass().getMethod(request.getAction(), ActionRequest.class);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException("no action method " + request.getAction() + " in "
					+ this.getClass().getName(), e);
		}

		try {
			return (ModelAndView) method.invoke(this, request);
		} catch (InvocationTargetException e) {
			Throwable target = e.getTargetException();
			if (target instanceof RuntimeException) {
				throw (RuntimeException) target;
			}
			throw new RuntimeException(target);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

}
