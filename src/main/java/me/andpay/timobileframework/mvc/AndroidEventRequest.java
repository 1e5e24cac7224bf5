package me.andpay.timobileframework.mvc;

import java.util.HashMap;
import java.util.Map;

import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.DispatchCenter;
import me.andpay.timobileframework.mvc.context.TiContextProvider;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * The EventRequest of the Android pages, handed to the dispatch center on submit.
 */
public class AndroidEventRequest implements EventRequest {

	private DispatchCenter center;

	private TiContextProvider contextProvider;

	private String domain;

	private String action;

	private Pattern pattern;

	private Object handler;

	private Map<String, Object> submitData = new HashMap<String, Object>();

	public AndroidEventRequest(DispatchCenter center, TiContextProvider contextProvider) {
		this.center = center;
		this.contextProvider = contextProvider;
	}

	public void open(String domain, String action, Pattern pattern) {
		this.domain = domain;
		this.action = action;
		this.pattern = pattern;
	}

	public void open(FormBean formBean, Pattern pattern) {
		open(formBean.getDomain(), formBean.getAction(), pattern);
		submitData.put(formBean.getFormName(), formBean.getData());
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void callBack(Object handler) {
		this.handler = handler;
	}

	public Map<String, Object> getSubmitData() {
		return submitData;
	}

	public ModelAndView submit() {
		ActionRequest request = new ActionRequest(domain, action, submitData,
				DispatchCenter.wrapHandler(handler), contextProvider);
		return center.dispatch(request, pattern);
	}

	public ModelAndView submit(Map<String, ?> data) {
		submitData.putAll(data);
		return submit();
	}

}
