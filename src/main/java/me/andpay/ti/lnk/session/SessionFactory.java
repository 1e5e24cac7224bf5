package me.andpay.ti.lnk.session;

import me.andpay.ti.lnk.protocol.RequestHeader;

/**
 * Server side sessions. bind runs before a call with the request's header (session id, cookies);
 * unbind runs after it and gives the session id for the reply: null leaves the client's id, ""
 * clears it.
 */
public interface SessionFactory {

	void bind(RequestHeader header);

	String unbind();

}
