package me.andpay.ti.lnk.protocol;

/**
 * type tells what the reply body holds. sessionId, when not null, replaces the client's session id
 * ("" clears it).
 */
public class ReplyHeader {

	public static final String TYPE_RETURN = "1";

	public static final String TYPE_EXCEPTION = "2";

	public static final String TYPE_SIMPLE_EXCEPTION = "3";

	private String type;

	private String sessionId;

	private String serverInfo;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getServerInfo() {
		return serverInfo;
	}

	public void setServerInfo(String serverInfo) {
		this.serverInfo = serverInfo;
	}

}
