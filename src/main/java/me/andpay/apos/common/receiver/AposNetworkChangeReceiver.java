package me.andpay.apos.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.common.util.NetworkUtil;

/**
 * Keeps in the runtime context ("network_connected") whether the device is online.
 */
public class AposNetworkChangeReceiver extends BroadcastReceiver {

	public static final String NETWORK_CONNECTED = "network_connected";

	@Override
	public void onReceive(Context context, Intent intent) {
		AposContextUtil.getAppContext(context).setAttribute(NETWORK_CONNECTED,
				String.valueOf(NetworkUtil.isNetworkConnected(context)));
	}
}
