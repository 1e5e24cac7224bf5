// Stands in for the app's server: the server's sessions, kept in memory by session id.
package me.andpay.apos.stub.server;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.andpay.ti.lnk.protocol.RequestHeader;
import me.andpay.ti.lnk.session.SessionFactory;

/**
 * The session of a call is the one its session id names. A session opened during the call sends
 * its new id back; an ended one sends "" so the client forgets it.
 */
class StubSessions implements SessionFactory {

	private final Map<String, Map<String, Object>> sessions = new ConcurrentHashMap<String, Map<String, Object>>();

	private final ThreadLocal<Call> current = new ThreadLocal<Call>();

	private static class Call {
		RequestHeader header;
		String sessionId;
		String replySessionId;
	}

	@Override
	public void bind(RequestHeader header) {
		Call call = new Call();
		call.header = header;
		if (header.getSessionId() != null && sessions.containsKey(header.getSessionId())) {
			call.sessionId = header.getSessionId();
		}
		current.set(call);
	}

	@Override
	public String unbind() {
		Call call = current.get();
		current.remove();
		return call == null ? null : call.replySessionId;
	}

	/** Whether a caller's call is being served on this thread. */
	boolean inCall() {
		return current.get() != null;
	}

	Map<String, Object> session() {
		Call call = current.get();
		if (call.sessionId == null) {
			call.sessionId = UUID.randomUUID().toString();
			call.replySessionId = call.sessionId;
			sessions.put(call.sessionId, new ConcurrentHashMap<String, Object>());
		}
		return sessions.get(call.sessionId);
	}

	void invalidate() {
		Call call = current.get();
		if (call.sessionId != null) {
			sessions.remove(call.sessionId);
			call.sessionId = null;
		}
		call.replySessionId = "";
	}

	Map<String, String> cookies() {
		Map<String, String> cookies = current.get().header.getCookies();
		return cookies == null ? Collections.<String, String>emptyMap() : cookies;
	}

}
