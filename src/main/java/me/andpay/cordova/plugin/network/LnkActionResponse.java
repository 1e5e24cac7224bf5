package me.andpay.cordova.plugin.network;

/**
 * The outcome of a page's lnk service call: the returned object on success, the error message on
 * failure.
 */
public class LnkActionResponse {

	private boolean success;

	private Object returnObject;

	private String errorMsg;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public Object getReturnObject() {
		return returnObject;
	}

	public void setReturnObject(Object returnObject) {
		this.returnObject = returnObject;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
