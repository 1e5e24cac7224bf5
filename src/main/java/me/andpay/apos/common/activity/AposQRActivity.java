package me.andpay.apos.common.activity;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

import me.andpay.timobileframework.util.LogUtil;

/**
 * Base of the QR scanning screens: closing the scanner and switching the torch.
 */
public abstract class AposQRActivity extends AposBaseActivity {

	private boolean lightOn = false;

	public void finishSelf() {
		finish();
	}

	public void turnOnOffLight() {
		CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
		try {
			String[] cameraIds = cameraManager.getCameraIdList();
			if (cameraIds.length == 0) {
				return;
			}
			cameraManager.setTorchMode(cameraIds[0], !lightOn);
			lightOn = !lightOn;
		} catch (CameraAccessException e) {
			LogUtil.e(getClass().getName(), "switch torch error", e);
		}
	}
}
