package me.andpay.ti.lnk.protocol;

import java.lang.reflect.Method;

public interface ReplyInProtocol {

	ReplyHeader readHeader();

	/**
	 * Reads the return value as the return type of the method.
	 */
	Object readRetObject(Method method);

	Throwable readException();

	SimpleException readSimpleException();

}
