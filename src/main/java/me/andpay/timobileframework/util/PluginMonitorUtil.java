/*
 * Records plugin failures and reports plugin events. Error flags are stored as the string "true"
 * in a private SharedPreferences file, and the can* checks read them back to decide whether plugin
 * loading or calling may proceed. No method here removes a flag, so once set it persists across
 * launches. Each start and failure is also published as a user-defined event through the
 * EventPublisherManager singleton.
 */
package me.andpay.timobileframework.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class PluginMonitorUtil {

	/**
	 * Name of the SharedPreferences file that holds both error flags.
	 */
	private static final String PLUGIN_MONITOR = "pluginMonitor";
	
	private static final String CALL_ACTIVITY_ERROR = "callActivityError";
	
	private static final String LOAD_PLUGIN_ERROR = "loadPluginError";
	
	private static final String PLUGIN_LOAD_START = "start_load_plugin";
	
	private static final String PLUGIN_CALL_START = "start_call_plugin";
	
	private static final String PLUGIN_LOAD_FAILED = "plugin_load_failed";
	
	private static final String PLUGIN_CALL_FAILED = "plugin_call_failed";
	
	public static void processCallActivityError(Context context, Exception e) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(PLUGIN_MONITOR, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// commit() writes synchronously, so the flag is on disk before the event is sent. e must
		// be non-null, because e.toString() runs after the commit.
		editor.putString(CALL_ACTIVITY_ERROR, "true");
		editor.commit();
		sendCallPluginErrorEvent(e.toString());
	}

	public static void processLoadPluginError(Context context, Exception e) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(PLUGIN_MONITOR, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Sets the load flag, which blocks both canLoadPlugin and canGotoPlugin.
		editor.putString(LOAD_PLUGIN_ERROR, "true");
		editor.commit();
		sendLoadPluginErrorEvent(e.toString());
	}
	
	public static boolean canGotoPlugin(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences(PLUGIN_MONITOR, Context.MODE_PRIVATE);
		String loadPluginError = sharedPreferences.getString(LOAD_PLUGIN_ERROR, null);
		String callActivityError = sharedPreferences.getString(CALL_ACTIVITY_ERROR, null);
		// Both flags must be absent or blank; a call-activity error alone blocks navigation but
		// not loading.
		return StringUtil.isBlank(callActivityError) && StringUtil.isBlank(loadPluginError);
	}
	
	public static boolean canLoadPlugin(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences(PLUGIN_MONITOR, Context.MODE_PRIVATE);
		String loadPluginError = sharedPreferences.getString(LOAD_PLUGIN_ERROR, null);
		return StringUtil.isBlank(loadPluginError);
	}
	
	public static void sendStartLoadPluginEvent(){
		EventPublisherManager.getInstance().publishUserDefinedEvent(PLUGIN_LOAD_START, null);
	}
	
	public static void sendStartCallPluginEvent(){
		EventPublisherManager.getInstance().publishUserDefinedEvent(PLUGIN_CALL_START, null);
	}
	
	/**
	 * Failure events carry the exception text under the "errorMsg" key.
	 */
	public static void sendLoadPluginErrorEvent(String errorMsg){
		Map<String, String> params = new HashMap<String, String>();
		params.put("errorMsg", errorMsg);
		EventPublisherManager.getInstance().publishUserDefinedEvent(PLUGIN_LOAD_FAILED, params);
	}
	
	public static void sendCallPluginErrorEvent(String errorMsg){
		Map<String, String> params = new HashMap<String, String>();
		params.put("errorMsg", errorMsg);
		EventPublisherManager.getInstance().publishUserDefinedEvent(PLUGIN_CALL_FAILED, params);
	}
}
