package me.andpay.ti.lnk.protocol;

import java.lang.reflect.Method;

import me.andpay.ti.lnk.transport.Message;

/**
 * Writes a request: the header first, then the arguments, then getMessage.
 */
public interface RequestOutProtocol {

	void writeHeader(RequestHeader header);

	void writeArgs(Method method, Object[] args);

	Message getMessage();

}
