package me.andpay.ma.mposdriver.api.model;

/**
 * 驱动调用结果
 */
public class ACDBaseResult {

	private boolean success;
	private String errorCode;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
}
