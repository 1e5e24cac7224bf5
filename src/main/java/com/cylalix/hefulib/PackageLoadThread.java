/*
 * Runs a firmware upgrade off the caller's thread, handing the owner's package data, the package
 * name and the listener to the owner's device protocol.
 */
package com.cylalix.hefulib;

import me.andpay.adriver.ADriverLoadPackageListener;

class PackageLoadThread extends Thread {

	final HefuDeviceManager owner;
	final String packageName;
	final ADriverLoadPackageListener listener;

	PackageLoadThread(HefuDeviceManager owner, String packageName, ADriverLoadPackageListener listener) {
		this.owner = owner;
		this.packageName = packageName;
		this.listener = listener;
	}

	@Override
	public void run() {
		// packageData is read from the owner when the thread runs, not when it is constructed.
		owner.deviceProtocol.upgradeFirmware(owner.packageData, packageName, listener);
	}
}
