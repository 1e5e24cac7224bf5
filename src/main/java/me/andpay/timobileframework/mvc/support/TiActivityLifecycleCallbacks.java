/*
 * Application-wide listener that turns activity start and stop callbacks into published events:
 * application start, foreground and background, plus per-activity start and stop events carrying a
 * trace number and duration. The foreground flag turns on at the first start that finds the app in
 * the foreground, and off at the stop that finds it no longer there. Trace number and start time
 * are stored per class name at start and removed at stop.
 */
package me.andpay.timobileframework.mvc.support;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import me.andpay.timobileframework.mvc.controller.ViewEventControllerUtility;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.ActivityUtil;
import me.andpay.timobileframework.util.UUIDUtil;

public class TiActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
	/**
	 * 从后台返回时间超过此值后重新启动App
	 */
	private final static long RESTART_INTERVAL = 2 * 60 * 1000;
	private String startedActivityName;
	private String stoppedActivityName;
	
	/**
	 * Keyed by class name, so a second instance of the same class overwrites the first's entry,
	 * and the first stop removes it.
	 */
	private Map<String, String> traceNoMap = new HashMap<String, String>();
	private Map<String, Long> durationMap = new HashMap<String, Long>();
	
	/**
	 * Zero means no background period is pending; it is set at the last stop and reset to zero on
	 * return.
	 */
	public long startBackgroundTime;
	public volatile boolean isForgroud;
	
		
	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		
	}

	@Override
	public void onActivityStarted(Activity activity) {
		startedActivityName = activity.getClass().getName();
		long currentTime = System.currentTimeMillis();
		
		if(!isForgroud && ActivityUtil.isAppOnForeground(activity)) {
			//当前Activity为应用的首个Activity
			isForgroud = true;
			// Example: backgrounded at 1,000,000 ms and started again at 1,120,000 ms gives
			// 120,000, which meets the limit, so a start event is published. A first launch has
			// startBackgroundTime 0 and gets a foreground event.
			if(startBackgroundTime > 0 && System.currentTimeMillis() - startBackgroundTime >= RESTART_INTERVAL) {
				EventPublisherManager.getInstance().publishApplicationStartEvent();
			} else {
				EventPublisherManager.getInstance().publishApplicationForegroundEvent();
			}
			startBackgroundTime = 0L;
			
		}
		
		String traceNo = UUIDUtil.getUUID();
		traceNoMap.put(startedActivityName, traceNo);
		durationMap.put(startedActivityName, currentTime);
		
		EventPublisherManager.getInstance().publishActivityStartEvent(activity.getClass().getName(), traceNo, currentTime);
		
		ViewEventControllerUtility.registerViewEventController(activity);
	}

	@Override
	public void onActivityResumed(Activity activity) {
		
	}

	@Override
	public void onActivityPaused(Activity activity) {
		
	}

	@Override
	public void onActivityStopped(Activity activity) {
		stoppedActivityName = activity.getClass().getName();
		long currentTime = System.currentTimeMillis();
		
		if(!ActivityUtil.isAppOnForeground(activity)) {
			//当前Activity为应用的末个Activity
			isForgroud = false;
			startBackgroundTime = currentTime;
			EventPublisherManager.getInstance().publishApplicationBackgroundEvent();
		}
		// traceNo is null when no start was recorded for this class, and it is published as null.
		String traceNo = traceNoMap.get(stoppedActivityName);
		if(traceNoMap.containsKey(stoppedActivityName)) {
			traceNoMap.remove(stoppedActivityName);
		}
		
		// Without a recorded start, createTime equals currentTime and duration is 0; a start at
		// 5,000 and a stop at 8,000 give 3,000.
		long createTime = currentTime;
		long duration = 0L;
		if(durationMap.containsKey(stoppedActivityName)) {
			createTime = durationMap.get(stoppedActivityName);
			durationMap.remove(stoppedActivityName);
		}
		duration = currentTime - createTime;
		EventPublisherManager.getInstance().publishActivityStopEvent(activity.getClass().getName(), traceNo, currentTime, duration);
		
		ViewEventControllerUtility.unregisterViewEventController(activity);
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		
	}

}
