/*
 * Runs the checks needed before login and reports the outcome to the activity that started them.
 * isNeedToRetryPage stores the activity and tests the network. It then requests the time, and on
 * failure falls back to a poll request; both requests pass this helper to GetTimeCallbackImpl.
 * Either success moves on to checkDuid, which sets RPC cookies from device info and uses a local
 * DUID if one exists, or else asks the server with this helper as listener. All outcomes end in
 * handleSuccess or handleFailed. These read the stored tiActivity, so isNeedToRetryPage must run
 * first and every later callback acts on that activity.
 */
package me.andpay.apos.lam.help;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.common.contextdata.DeviceInfo;
import me.andpay.apos.lam.activity.LoginMeetConditionActivity;
import me.andpay.apos.lam.activity.StartAppActivity;
import me.andpay.apos.lam.callback.impl.GetTimeCallbackImpl;
import me.andpay.apos.lam.util.BaseDeviceInfoUtil;
import me.andpay.component.duid.DUIDListener;
import me.andpay.component.duid.DUIDManager;
import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.rpc.api.RpcModule;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.util.NetWorkUtil;

/**
 * 在 DUIDlistener 中需要调用的 TiActivity 的callback需要自己实现
 */
public class LoginMeetConditionHelper implements DUIDListener {
	
	public static final int RETRY_SUCCESS_REQUEST_CODE = 1010;

	private TiActivity tiActivity;

	/**
	 * 判断是否要再次进行登录前条件预检
	 */
	public void isNeedToRetryPage(TiActivity activity) {
		// Kept for the whole chain; the success and failure handlers, and the DUID listener
		// callbacks, depend on this field rather than on their own arguments.
		tiActivity = activity;
		// With no network, no request is sent and the flow goes straight to the failure path.
		if (!NetWorkUtil.isNetworkConnected(activity)) {
			handleFailed();
			return;
		}
		//先查看设备Time是否过期
		getTime(activity);
	}

	private void getTime(TiActivity activity) {
		EventRequest request = activity.generateSubmitRequest(activity);
		// Asynchronous request; its callback, not this method, decides between getTimeSuccess and
		// getTimeFailed.
		request.open("/lam/time.action", "getTime", EventRequest.Pattern.async);
		request.callBack(new GetTimeCallbackImpl(activity, this));
		request.submit();
	}

	private void pollRpc(TiActivity activity) {
		EventRequest request = activity.generateSubmitRequest(activity);
		// Second attempt after the time request fails; its result goes to pollSuccess or
		// pollFailed, and a failure here ends in handleFailed.
		request.open("/lam/time.action", "pollRpc", EventRequest.Pattern.async);
		request.callBack(new GetTimeCallbackImpl(activity, this));
		request.submit();
	}

	private void checkDuid(final TiActivity activity) {
		final RpcModule rpcModule = ModuleManager.getModule(RpcModule.class);
		DUIDManager duidManager = DUIDManager.getInstance(activity.getApplicationContext());
		// The manager is initialised with the RPC module before any local or remote DUID lookup
		// below.
		duidManager.init(rpcModule);
		final DeviceInfo deviceInfo = BaseDeviceInfoUtil.setDeviceInfo(activity);
		// The cookie writes are handed to a background dispatch, so the DUID lookup that follows
		// does not wait for them.
		AMDispatchTools.dispatchToBackground(new AMBlock() {
			@Override
			public void invokeBlock() {
				rpcModule.setCookie("ac.app_code", deviceInfo.getAppCode());
				rpcModule.setCookie("ac.install_channel", deviceInfo.getInstallChannel());
				rpcModule.setCookie("ac.app_version_code", deviceInfo.getAppVersionCode());
				rpcModule.setCookie("ac.os_code", deviceInfo.getOsCode());
				rpcModule.setCookie("ac.os_version_code", deviceInfo.getOsVersion());
				rpcModule.setCookie("ac.model", deviceInfo.getModel());
			}
		});
		String localDUID = duidManager.getLocalDUID();
		// A non-blank local DUID ends the check at once, with no server call; a blank or missing
		// one falls through to the remote request.
		if (StringUtil.isNotBlank(localDUID)) {
			deviceInfo.setDUID(localDUID);
			handleSuccess();
		} else {
			duidManager.getRemoteDUID(this);
		}
	}

	public void getTimeSuccess(TiActivity activity){
		checkDuid(activity);
	}

	public void getTimeFailed(TiActivity activity){
		pollRpc(activity);
	}

	public void pollSuccess(TiActivity activity){
		checkDuid(activity);
	}

	public void pollFailed(TiActivity activity){
		handleFailed();
	}
	
	private void goMeetConditionActivity(Activity activity, Map<String, String> extras) {
		Intent intent = new Intent(activity, LoginMeetConditionActivity.class);
		for (String key : extras.keySet()) {
			intent.putExtra(key, extras.get(key));
		}
		activity.startActivity(intent);
	}

	@Override
	public void onGetDUIDFromServer(String duid) {
		// In the remote path the DUID goes onto the DeviceInfo stored under "device_info" in the
		// app context, not the one built in checkDuid. If that attribute is absent, success is
		// still reported without storing the DUID.
		DeviceInfo deviceInfo = (DeviceInfo) tiActivity.getAppContext().getAttribute("device_info");
		if (deviceInfo != null) {
			deviceInfo.setDUID(duid);
		}
		handleSuccess();
	}

	@Override
	public void onGetDUIDError(String errorMessage) {
		handleFailed();
	}
	
	private void handleSuccess() {
		// Only two activity types get a response; for any other TiActivity both handlers do
		// nothing.
		if (tiActivity instanceof StartAppActivity) {
			((StartAppActivity)tiActivity).meetAllCondition();
		} else if (tiActivity instanceof LoginMeetConditionActivity) {
			((LoginMeetConditionActivity)tiActivity).retrySuccess();
		}
	}

	private void handleFailed() {
		if (tiActivity instanceof StartAppActivity) {
			// Opening the condition screen from the start screen passes no extras.
			Map<String, String> extras = new HashMap<>();
			goMeetConditionActivity(tiActivity, extras);
		} else if (tiActivity instanceof LoginMeetConditionActivity) {
			((LoginMeetConditionActivity)tiActivity).retryFailed();
		}
	}
}
