package me.andpay.mobile.eventbus;

import de.greenrobot.event.EventBus;

/**
 * The app-wide event bus: events posted here reach every subscriber registered here
 * (onEvent, onEventMainThread, onEventBackgroundThread, ...).
 */
public class AMEventBusFactory {

	private AMEventBusFactory() {
	}

	public static EventBus getDefaultEeventBus() {
		return EventBus.getDefault();
	}
}
