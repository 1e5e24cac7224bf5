package me.andpay.apos.kam.service;

/**
 * The outcome of a bookkeeping operation: whether it succeeded, the message for the user, and
 * what it made (an id in extAttr, the record in extData).
 */
public class OperateResult<T> {

	private boolean success;

	private String message;

	private String extAttr;

	private T extData;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getExtAttr() {
		return extAttr;
	}

	public void setExtAttr(String extAttr) {
		this.extAttr = extAttr;
	}

	public T getExtData() {
		return extData;
	}

	public void setExtData(T extData) {
		this.extData = extData;
	}

	@Override
	public String toString() {
		return "OperateResult [success=" + success + ", message=" + message + ", extAttr=" + extAttr + "]";
	}
}
