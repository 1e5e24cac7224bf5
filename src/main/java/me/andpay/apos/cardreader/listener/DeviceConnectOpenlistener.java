/*
 * Relays open-device outcomes to the device-connect activity. An error becomes a fixed failure
 * message delivered on the main thread. A success result is forwarded directly, on whatever thread
 * the driver calls from.
 */
package me.andpay.apos.cardreader.listener;

import me.andpay.apos.scm.activity.DeviceConnectActivity;
import me.andpay.ma.mposdriver.api.base.ACDDriverOpenDeviceListener;
import me.andpay.ma.mposdriver.api.model.ACDOpenDeviceResult;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;

public class DeviceConnectOpenlistener implements ACDDriverOpenDeviceListener{

	private DeviceConnectActivity activity;
	
	public DeviceConnectOpenlistener(DeviceConnectActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void openDeviceError(String errorCode) {
		// The error code is not passed on, so every error shows the same message.
		AMDispatchTools.dispatchToMain(new AMBlock() {
			@Override
			public void invokeBlock() {
				String errorMessage = "匹配失败";
				activity.connectFailed(errorMessage);
			}
		});	
	}

	@Override
	public void openDeviceSuccess(ACDOpenDeviceResult result) {
		activity.openDeviceSuccess(result);
	}
}
