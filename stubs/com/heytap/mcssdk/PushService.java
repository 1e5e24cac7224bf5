// Stand-in for the OPPO push SDK's PushService (com.heytap.mcssdk): the service the SDK hands
// messages to through processMessage.
package com.heytap.mcssdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.mcssdk.mode.AppMessage;
import com.heytap.mcssdk.mode.CommandMessage;
import com.heytap.mcssdk.mode.SptDataMessage;

public class PushService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void processMessage(Context context, CommandMessage commandMessage) {
	}

	public void processMessage(Context context, AppMessage appMessage) {
	}

	public void processMessage(Context context, SptDataMessage sptDataMessage) {
	}
}
