package com.cylalix.hefulib;

import android.content.Context;

import me.andpay.adriver.ADriverManagerController;
import me.andpay.adriver.ADriverSetCommonListener;

/**
 * 驱动入口：type 1 为 APOS8 (CardReaderManager)，其余为 APOS8S (DeviceController)，均走蓝牙
 */
public class MPosTYDriver {

	private static HefuDeviceManager driver;

	public static ADriverManagerController loadTYDriver(Context context, ADriverSetCommonListener listener, int type) {
		if (type == 1) {
			CardReaderManager manager = new CardReaderManager(context, listener);
			manager.initDevice("BlueToothDevice");
			driver = manager;
		} else {
			DeviceController controller = new DeviceController(context, listener);
			controller.initDevice("BlueToothDevice");
			driver = controller;
		}
		return driver;
	}

	public static void unLoadTYDriver() {
		if (driver != null) {
			driver.closeDevice();
			driver = null;
		}
	}
}
