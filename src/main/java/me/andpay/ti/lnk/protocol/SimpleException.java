package me.andpay.ti.lnk.protocol;

import java.util.Map;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.base.AppRtException;

/**
 * An exception sent as plain values: the code, message and context of an application exception,
 * or the class name and message of any other.
 */
public class SimpleException {

	private String code;

	private String message;

	private Map<String, Object> context;

	private boolean runtimeEx;

	private String exceptionClassName;

	public static SimpleException valueOf(Throwable e) {
		SimpleException se = new SimpleException();
		se.exceptionClassName = e.getClass().getName();
		se.message = e.getMessage();
		se.runtimeEx = e instanceof RuntimeException;
		if (e instanceof AppBizException) {
			AppBizException be = (AppBizException) e;
			se.code = be.getCode();
			se.message = be.getLocalizedMessage();
			se.context = be.getContext();
		} else if (e instanceof AppRtException) {
			AppRtException re = (AppRtException) e;
			se.code = re.getCode();
			se.message = re.getLocalizedMessage();
			se.context = re.getContext();
		}
		return se;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public Map<String, Object> getContext() {
		return context;
	}

	public boolean isRuntimeEx() {
		return runtimeEx;
	}

	public String getExceptionClassName() {
		return exceptionClassName;
	}

}
