package me.andpay.ti.lnk.status;

public class NotSupportedAspectException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public NotSupportedAspectException(String aspect) {
		super("Not supported status aspect=[" + aspect + "].");
	}

}
