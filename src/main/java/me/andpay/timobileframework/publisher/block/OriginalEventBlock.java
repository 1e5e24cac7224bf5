/*
 * Event-bus block that passes its name and data map unchanged to the listener's original-event
 * callback. It adds no prefix, does not replace a null map, and does nothing when no listener was
 * given.
 */
package me.andpay.timobileframework.publisher.block;

import java.util.Map;

import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.timobileframework.publisher.listener.PublishEventListener;

public class OriginalEventBlock implements AMBlock {

	private String name;
	private Map<String, String> data;
	private PublishEventListener listener;

	public OriginalEventBlock(String name, Map<String, String> data,
			PublishEventListener listener) {

		this.name = name;
		this.data = data;
		this.listener = listener;
	}

	@Override
	public void invokeBlock() {
		if (this.listener == null) {
			return;
		}

		this.listener.onPublishOriginalEvent(this.name, this.data);
	}

}
