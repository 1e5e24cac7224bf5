package me.andpay.timobileframework.mvc.form;

import me.andpay.timobileframework.mvc.form.validation.ValidateErrorInfo;

/**
 * A filled form: its data object, where it is submitted and the errors its checks found.
 */
public class FormBean {

	private Object data;

	private String domain;

	private String action;

	private String formName;

	private ValidateErrorInfo[] errors;

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getFormName() {
		return formName;
	}

	public void setFormName(String formName) {
		this.formName = formName;
	}

	public ValidateErrorInfo[] getErrors() {
		return errors;
	}

	public void setErrors(ValidateErrorInfo[] errors) {
		this.errors = errors;
	}

}
