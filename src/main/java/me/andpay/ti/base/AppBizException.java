package me.andpay.ti.base;

import java.util.Map;

/**
 * A business error that the caller is expected to handle: a code (for example "TERM.068") and
 * the message to show, with the context values the server sent.
 */
public class AppBizException extends Exception {

	private static final long serialVersionUID = 1L;

	private String code;

	private String localizedMessage;

	private Map<String, Object> context;

	public AppBizException(String code) {
		this(code, null);
	}

	public AppBizException(String code, String message) {
		this(code, message, null);
	}

	public AppBizException(String code, String message, Map<String, Object> context) {
		super(code + (message == null ? "" : ": " + message));
		this.code = code;
		this.localizedMessage = message;
		this.context = context;
	}

	public String getCode() {
		return code;
	}

	@Override
	public String getLocalizedMessage() {
		return localizedMessage;
	}

	public void setLocalizedMessage(String localizedMessage) {
		this.localizedMessage = localizedMessage;
	}

	public Map<String, Object> getContext() {
		return context;
	}

	public void setContext(Map<String, Object> context) {
		this.context = context;
	}
}
