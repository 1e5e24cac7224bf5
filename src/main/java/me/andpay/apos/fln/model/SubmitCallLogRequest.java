/*
 * Carries a list of call-log entries. Each entry is a string-to-string map whose keys are the
 * constants declared here.
 */
package me.andpay.apos.fln.model;

import java.util.List;
import java.util.Map;

/**
 * 提交通话记录请求
 */
public class SubmitCallLogRequest {
	
	public static final String KEY_CALL_DURATION = "callDuration";
	
	public static final String KEY_CALL_TYPE = "callType";

    public static final String KEY_CALL_TIME = "callTime";
	
	public static final String KEY_CALL_NUBMER = "callNumber";

    public static final String KEY_CALL_NAME = "callName";
	
	/**
	 * Each map holds one call. Its values are strings, so duration and time are kept as text.
	 */
	private List<Map<String,String>> callLogs;

	public List<Map<String, String>> getCallLogs() {
		return callLogs;
	}

	public void setCallLogs(List<Map<String, String>> callLogs) {
		this.callLogs = callLogs;
	}

}
