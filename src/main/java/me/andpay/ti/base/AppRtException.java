package me.andpay.ti.base;

import java.util.Map;

/**
 * An unchecked application error: a code (for example "TERM.068") and
 * the message to show, with the context values the server sent.
 */
public class AppRtException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private String code;

	private String localizedMessage;

	private Map<String, Object> context;

	public AppRtException(String code) {
		this(code, null);
	}

	public AppRtException(String code, String message) {
		this(code, message, null);
	}

	public AppRtException(String code, String message, Map<String, Object> context) {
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
