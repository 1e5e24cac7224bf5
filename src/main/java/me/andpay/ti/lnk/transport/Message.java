package me.andpay.ti.lnk.transport;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One unit sent on a channel: text properties and a body of bytes.
 */
public class Message {

	private Map<String, String> properties = new LinkedHashMap<String, String>();

	private byte[] body;

	private long createTime;

	public String getProperty(String name) {
		return properties.get(name);
	}

	public void setProperty(String name, String value) {
		properties.put(name, value);
	}

	public Map<String, String> getProperties() {
		return properties;
	}

	public byte[] getBody() {
		return body;
	}

	public void setBody(byte[] body) {
		this.body = body;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

}
