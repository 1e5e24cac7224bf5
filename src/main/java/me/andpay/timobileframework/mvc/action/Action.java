package me.andpay.timobileframework.mvc.action;

import me.andpay.timobileframework.mvc.ModelAndView;

/**
 * An action runs off the UI thread unless the request was opened with the sync pattern.
 */
public interface Action {

	public ModelAndView handler(ActionRequest request) throws RuntimeException;

}
