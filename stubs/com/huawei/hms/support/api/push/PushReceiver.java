// Stand-in for Huawei Mobile Services' PushReceiver (com.huawei.hms.support.api.push): HMS calls
// onEvent when the user acts on a push notification; with no HMS here, nothing arrives through
// onReceive.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

	public void onEvent(Context context, Event event, Bundle extras) {
	}

	public enum Event {
		NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN, PLUGINRSP
	}
}
