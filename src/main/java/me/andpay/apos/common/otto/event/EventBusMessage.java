package me.andpay.apos.common.otto.event;

/**
 * 事件总线消息：code 区分消息，body 为内容
 */
public class EventBusMessage {

	private String code;

	private Object body;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Object getBody() {
		return body;
	}

	public void setBody(Object body) {
		this.body = body;
	}
}
