package me.andpay.timobileframework.mvc;

/**
 * Gets the ModelAndView the action returned, on the UI thread.
 */
public interface AfterProcessCallBackHandler {

	public void afterRequest(ModelAndView mv);

}
