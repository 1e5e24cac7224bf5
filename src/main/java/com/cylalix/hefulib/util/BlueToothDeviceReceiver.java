package com.cylalix.hefulib.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.andpay.adriver.ADriverSetCommonListener;

/**
 * 蓝牙断开广播：通知连接监听器设备已断开
 */
public class BlueToothDeviceReceiver extends BroadcastReceiver {

	private ADriverSetCommonListener listener;

	public BlueToothDeviceReceiver(ADriverSetCommonListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("android.bluetooth.device.action.ACL_DISCONNECTED".equals(intent.getAction()) && listener != null) {
			listener.onDeviceDisConnect();
		}
	}
}
