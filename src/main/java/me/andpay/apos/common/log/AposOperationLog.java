package me.andpay.apos.common.log;

import java.util.HashMap;
import java.util.Map;

import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

/**
 * Records an operation step (OperationCodes) of a traced operation as an analytics event, off the
 * caller's thread.
 */
public class AposOperationLog {

	public static void asynLog(final String opCode, final String opTraceNo, final Map<String, String> data) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> props = new HashMap<String, String>();
				if (data != null) {
					props.putAll(data);
				}
				props.put("opTraceNo", opTraceNo);
				EventPublisherManager.getInstance().publishOriginalEvent(opCode, props);
			}
		}, "operation-log").start();
	}
}
