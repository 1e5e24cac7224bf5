package me.andpay.timobileframework.mvc;

import java.util.HashMap;
import java.util.Map;

/**
 * Values an action hands back, read by name. An exception the action ran into is kept under
 * "exception".
 */
public class ModelAndView {

	public static final String EXCEPTION_KEY = "exception";

	private Map<String, Object> model = new HashMap<String, Object>();

	public ModelAndView addModelValue(String name, Object value) {
		model.put(name, value);
		return this;
	}

	public Object getValue(String name) {
		return model.get(name);
	}

	public void setHappedEx(Throwable ex) {
		model.put(EXCEPTION_KEY, ex);
	}

}
