package me.andpay.timobileframework.mvc;

import java.util.Map;

import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * A request to an action domain: open it, put the data, set the callback and submit.
 */
public interface EventRequest {

	public enum Pattern {
		// 后台线程执行, 结果回到UI线程
		async,
		// 当前线程执行, submit返回结果
		sync
	}

	public void open(String domain, String action, Pattern pattern);

	/**
	 * Takes domain and action from the form bean and submits its data under its form name.
	 */
	public void open(FormBean formBean, Pattern pattern);

	/**
	 * Runs another method of the opened domain.
	 */
	public void setAction(String action);

	public void callBack(Object handler);

	public Map<String, Object> getSubmitData();

	/**
	 * Returns the action's ModelAndView for the sync pattern, null for async.
	 */
	public ModelAndView submit();

	/**
	 * Puts the given data to the submit data, then submits.
	 */
	public ModelAndView submit(Map<String, ?> data);

}
