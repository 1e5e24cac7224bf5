package me.andpay.ti.lnk.protocol;

import java.lang.reflect.Method;

public interface RequestInProtocol {

	RequestHeader readHeader();

	/**
	 * Reads the arguments as the parameter types of the method.
	 */
	Object[] readArgs(Method method);

}
