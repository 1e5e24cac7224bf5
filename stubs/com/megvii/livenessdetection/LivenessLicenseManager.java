// Stands in for the liveness SDK's licence cache, which no registry serves: it never holds a
// licence, so its expiry is always 0.
package com.megvii.livenessdetection;

import android.content.Context;

public class LivenessLicenseManager {

	private long expiry;

	public LivenessLicenseManager(Context context) {
	}

	/** Licence expiry in seconds since the epoch; 0 when there is none. */
	public long checkCachedLicense() {
		return expiry;
	}

	public void refuse() {
		expiry = 0;
	}
}
