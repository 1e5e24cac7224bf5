package me.andpay.ti.lnk.rpc.server;

import java.lang.reflect.Method;

import me.andpay.ti.lnk.protocol.RequestHeader;

/**
 * Checks a call before the server object runs it; it refuses by throwing.
 */
public interface ServiceCallValidator {

	void validate(RequestHeader header, Method method, Object[] args);

}
