package me.andpay.ti.lnk.protocol;

import java.lang.reflect.Method;

import me.andpay.ti.lnk.transport.Message;

/**
 * Writes a reply: the header, then one of the return value, the exception or the simple
 * exception, as the header's type says.
 */
public interface ReplyOutProtocol {

	void writeHeader(ReplyHeader header);

	void writeRetObject(Method method, Object returnObject);

	void writeException(Throwable e);

	void writeSimpleException(SimpleException e);

	Message getMessage();

}
