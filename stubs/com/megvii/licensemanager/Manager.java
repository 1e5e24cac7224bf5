// Stands in for the liveness SDK's licence manager, which no registry serves. The licence server is
// not reached: every licence request is refused, so no licence is ever cached.
package com.megvii.licensemanager;

import android.content.Context;

import com.megvii.livenessdetection.LivenessLicenseManager;

public class Manager {

	private LivenessLicenseManager licenseManager;

	public Manager(Context context) {
	}

	public void registerLicenseManager(LivenessLicenseManager licenseManager) {
		this.licenseManager = licenseManager;
	}

	/** Refused: the registered manager keeps no licence. */
	public void takeLicenseFromNetwork(String uuid) {
		if (licenseManager != null) {
			licenseManager.refuse();
		}
	}
}
