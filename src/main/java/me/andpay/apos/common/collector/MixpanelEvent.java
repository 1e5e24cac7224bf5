package me.andpay.apos.common.collector;

import java.util.Map;

/**
 * 缓存中的埋点事件（设备号就绪前暂存）
 */
public class MixpanelEvent {

	private String eventId;

	private Map<String, String> data;

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public Map<String, String> getData() {
		return data;
	}

	public void setData(Map<String, String> data) {
		this.data = data;
	}
}
