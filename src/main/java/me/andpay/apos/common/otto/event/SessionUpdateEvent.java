package me.andpay.apos.common.otto.event;

/**
 * 服务端会话更新（新的会话 id）
 */
public class SessionUpdateEvent {

	private String sessionId;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
