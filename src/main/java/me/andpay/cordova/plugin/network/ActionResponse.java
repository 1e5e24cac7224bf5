package me.andpay.cordova.plugin.network;

/**
 * What a plugin action answers a page: whether it succeeded, and a message for the user.
 */
public class ActionResponse {

	private boolean success;

	private String message;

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
}
