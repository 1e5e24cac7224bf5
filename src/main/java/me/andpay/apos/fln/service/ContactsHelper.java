package me.andpay.apos.fln.service;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CallLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.consts.psns.CallTypes;
import me.andpay.ac.term.api.nglcs.service.basicInfo.BasicInfoService;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.fln.model.SubmitCallLogRequest;
import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.rpc.api.RpcModule;
import me.andpay.timobileframework.util.LogUtil;

/**
 * Uploads the phone's call log for the loan application. The log is read and sent on a thread of
 * its own, and only when the app may read it; the remote service is looked up when it is used,
 * so building this helper needs nothing.
 */
public class ContactsHelper {

	private static final String TAG = ContactsHelper.class.getSimpleName();

	/**
	 * At most this many of the latest calls are sent.
	 */
	private static final int MAX_CALL_LOGS = 500;

	public void updateCallLogs(AposContext aposContext) {
		final Context context = aposContext.getApplication();
		if (context.checkCallingOrSelfPermission(Manifest.permission.READ_CALL_LOG)
				!= PackageManager.PERMISSION_GRANTED) {
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				try {
					SubmitCallLogRequest request = new SubmitCallLogRequest();
					request.setCallLogs(readCallLogs(context));
					if (request.getCallLogs().isEmpty()) {
						return;
					}
					RpcModule rpcModule = ModuleManager.getModule(RpcModule.class);
					BasicInfoService basicInfoService = rpcModule.getLnkService(BasicInfoService.class);
					basicInfoService.updateCallLogs(request.getCallLogs());
				} catch (Exception e) {
					LogUtil.e(TAG, "update call logs error", e);
				}
			}
		}).start();
	}

	private List<Map<String, String>> readCallLogs(Context context) {
		List<Map<String, String>> callLogs = new ArrayList<Map<String, String>>();
		Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
				new String[] { CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE,
						CallLog.Calls.DATE, CallLog.Calls.DURATION },
				null, null, CallLog.Calls.DEFAULT_SORT_ORDER);
		if (cursor == null) {
			return callLogs;
		}
		try {
			while (cursor.moveToNext() && callLogs.size() < MAX_CALL_LOGS) {
				Map<String, String> callLog = new HashMap<String, String>();
				callLog.put(SubmitCallLogRequest.KEY_CALL_NUBMER, cursor.getString(0));
				callLog.put(SubmitCallLogRequest.KEY_CALL_NAME, cursor.getString(1));
				callLog.put(SubmitCallLogRequest.KEY_CALL_TYPE, String.valueOf(toCallType(cursor.getInt(2))));
				callLog.put(SubmitCallLogRequest.KEY_CALL_TIME, String.valueOf(cursor.getLong(3)));
				callLog.put(SubmitCallLogRequest.KEY_CALL_DURATION, String.valueOf(cursor.getLong(4)));
				callLogs.add(callLog);
			}
		} finally {
			cursor.close();
		}
		return callLogs;
	}

	private int toCallType(int type) {
		if (type == CallLog.Calls.INCOMING_TYPE) {
			return CallTypes.CALL_TYPE_INBOUND;
		} else if (type == CallLog.Calls.OUTGOING_TYPE) {
			return CallTypes.CALL_TYPE_OUTBOUND;
		}
		return CallTypes.CALL_TYPE_MISSED;
	}
}
