package me.andpay.timobileframework.mvc.action;

import java.util.Map;

import me.andpay.timobileframework.mvc.context.TiContext;
import me.andpay.timobileframework.mvc.context.TiContextProvider;

/**
 * What an action gets: the method to run, the submitted values, the callback handler and the
 * application contexts.
 */
public class ActionRequest {

	private String domain;

	private String action;

	private Map<String, Object> parameters;

	private Object handler;

	private TiContextProvider contextProvider;

	public ActionRequest(String domain, String action, Map<String, Object> parameters,
			Object handler, TiContextProvider contextProvider) {
		this.domain = domain;
		this.action = action;
		this.parameters = parameters;
		this.handler = handler;
		this.contextProvider = contextProvider;
	}

	public String getDomain() {
		return domain;
	}

	public String getAction() {
		return action;
	}

	public Object getParameterValue(String name) {
		return parameters.get(name);
	}

	public Object getHandler() {
		return handler;
	}

	/**
	 * @see TiContextProvider#provider(int)
	 */
	public TiContext getContext(int type) {
		return contextProvider.provider(type);
	}

	@Override
	public String toString() {
		return domain + "#" + action;
	}

}
