// Stand-in for the OPPO push SDK's PushManager (com.heytap.mcssdk), which no registry serves: there
// is no OPPO push service here, so registering sends nothing and no result comes.
package com.heytap.mcssdk;

import android.content.Context;

import com.heytap.mcssdk.callback.PushCallback;

public class PushManager {

	private static final PushManager INSTANCE = new PushManager();

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public void register(Context context, String appKey, String appSecret, PushCallback callback) {
	}

	public void unRegister() {
	}
}
