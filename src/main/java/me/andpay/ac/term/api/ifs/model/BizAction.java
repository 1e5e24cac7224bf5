package me.andpay.ac.term.api.ifs.model;

import java.io.Serializable;

public class BizAction implements Serializable {

	private static final long serialVersionUID = 1L;

	private String actionUrl;

	private String actionName;

	public String getActionUrl() {
		return actionUrl;
	}

	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}
}
