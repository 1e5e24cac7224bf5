/*
 * Registers and removes the flowName and flowVersion super properties on the shared
 * EventPublisherManager, and removes flow data by flow name.
 */
package me.andpay.apos.common.util;

import java.util.HashMap;
import java.util.Map;

import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class EventFlowTagManager {
	
	public static void unregisterEventFlowTag(String flowName) {
		EventPublisherManager.getInstance().unregisterFlowData(flowName);
	}
	
	/**
	 * 删除标签, 强制删除
	 */
	public static void unregisterEventFlowTagForce() {
		// Removes both keys set by registerSuperProperties, whichever flow set them.
		EventPublisherManager.getInstance().unregisterSuperProperties("flowName", "flowVersion");
	}

	public static void registerSuperProperties(String name, String version) {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("flowName", name);
		p.put("flowVersion", version);
		EventPublisherManager.getInstance().registerSupreProperties(p);
	}
	
}
