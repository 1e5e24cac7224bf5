// Stand-in for Huawei Mobile Services' HuaweiApiAvailability (com.huawei.hms.api), which no
// registry serves: there are no HMS here, so no error can be resolved by the user.
package com.huawei.hms.api;

import android.app.Activity;

public class HuaweiApiAvailability {

	private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

	public static HuaweiApiAvailability getInstance() {
		return INSTANCE;
	}

	public boolean isUserResolvableError(int errorCode) {
		return false;
	}

	public void resolveError(Activity activity, int errorCode, int requestCode, OnUpdateListener listener) {
		listener.onUpdateFailed(new ConnectionResult(errorCode));
	}

	public interface OnUpdateListener {
		void onUpdateFailed(ConnectionResult connectionResult);
	}
}
