package me.andpay.timobileframework.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionUtil {

	/**
	 * The full stack trace, causes included, as printStackTrace writes it.
	 */
	public static String genExceptionString(Throwable e) {
		StringWriter writer = new StringWriter();
		e.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}
}
