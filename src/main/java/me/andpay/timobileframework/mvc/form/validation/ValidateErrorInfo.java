package me.andpay.timobileframework.mvc.form.validation;

/**
 * One failed check of a form field: the widget id of the field and the message to show.
 */
public class ValidateErrorInfo {

	private int paramId;

	private String errorDescription;

	public ValidateErrorInfo(int paramId, String errorDescription) {
		this.paramId = paramId;
		this.errorDescription = errorDescription;
	}

	public int getParamId() {
		return paramId;
	}

	public String getErrorDescription() {
		return errorDescription;
	}

}
