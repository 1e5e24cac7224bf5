/*
 * Publishes a named event whose data holds the error message and, when the route is non-null, the
 * route, through the shared EventPublisherManager.
 */
package me.andpay.ma.pagerouter.loader.db.util;

import java.util.HashMap;
import java.util.Map;

import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class EventCollectUtil {

	public static void collectEvent(String eventName, String route, String errorMessage) {

		Map<String, String> data = new HashMap<String, String>();
		data.put("errorMessage", errorMessage);

		if (route != null) data.put("route", route);

		EventPublisherManager.getInstance().publishOriginalEvent(eventName, data);
	}
}
